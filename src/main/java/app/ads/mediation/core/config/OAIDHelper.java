package app.ads.mediation.core.config;

import android.content.Context;
import android.provider.Settings;

/** The second source of the mediation's settings: the device's system settings. */
public final class OAIDHelper {
    public static String getValue(Context context, String key) {
        return Settings.System.getString(context.getContentResolver(), key);
    }
}
