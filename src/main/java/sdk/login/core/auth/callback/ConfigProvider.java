package sdk.login.core.auth.callback;

import android.os.Bundle;

import account.impl.AccountSdk;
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
    default String getAppKey() {
        return null;
    }
    String getChannelId();
    String getHost();
    String getScheme();
    Bundle getExtras();
    default int getVersion() {
        return 0;
    }
    default String getAppName() {
        return null;
    }
    boolean isDebug();
    int[] getSupportedTypes();
    /** The members the app's provider (app.sdk.core.AccountSdk) gives as well. */
    int getEnvironment();
    String getExtraInfo();
    String getClientId();

    /** As the session store: whether an account is signed in. */
    default boolean isLoggedIn() {
        return AccountSdk.getSession() != null;
    }
}
