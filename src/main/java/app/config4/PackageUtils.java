package app.config4;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the installed package. */
public final class PackageUtils {
    /** When the app was first installed (ms), or 0 when the package manager does not know. */
    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
