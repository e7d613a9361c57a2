package app.ads.mediation.pangle.util;

import android.content.Context;

/** The app's name as the ad networks are told it: its label. */
public final class AppNameProvider {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
