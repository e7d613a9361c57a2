package app.sdk.api.v2.payload;

import android.content.Context;

import app.account.data.AccountStore;
import app.ui.gallery.Decryptor;

public class LocaleSettings {
    public static final String KEY_ACCOUNT;

    static {
        Decryptor.decode("");
        Decryptor.decode("");
        Decryptor.decode("");
        KEY_ACCOUNT = Decryptor.decode("");
    }

    public static String getStoredValue(Context context) {
        return AccountStore.getValue(context, KEY_ACCOUNT);
    }
}
