package app.config4;

import android.accounts.AccountManager;
import android.content.Context;

/** Whether the device's app store can install for the user: a Google account is on the device. */
public final class StoreIntentHelper {
    private StoreIntentHelper() {
    }

    public static boolean hasAccount(Context context) {
        return AccountManager.get(context).getAccountsByType("com.google").length > 0;
    }
}
