package sdk.login.core.auth.callback;

import android.os.Bundle;

import app.ui.gallery.Decryptor;

public interface ConfigProvider {
    boolean INITIALIZED = initialize();

    static boolean initialize() {
        Decryptor.decrypt("");
        Decryptor.decrypt("");
        Decryptor.decrypt("");
        return true;
    }

    String getAppId();
    String getAppKey();
    String getChannelId();
    String getHost();
    String getScheme();
    Bundle getExtras();
    int getVersion();
    String getAppName();
    boolean isDebug();
    int[] getSupportedTypes();
}
