package app.config4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Installed packages, as the web page's link helpers ask of them. */
public final class PackageInfoCache {
    private PackageInfoCache() {
    }

    /** Whether the package is installed (the package manager knows a version of it). */
    public static boolean versionCodes(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether a page's link can be shared to the package: it is installed. */
    public static boolean handleShareUrl(Context context, String packageName) {
        return versionCodes(context, packageName);
    }
}
