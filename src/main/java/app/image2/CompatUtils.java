package app.image2;

import android.content.Context;

import app.config4.PackageUtils;

public class CompatUtils {
    /**
     * Always false, whatever the argument.
     */
    public static boolean isBlocked(String string) {
        return false;
    }

    /**
     * Always true, whatever the arguments.
     */
    public static boolean isAllowed(Context context, String path, String s1, Options options) {
        return true;
    }

    /** Installs the APK (a trusted app's install: it goes to the system's installer as any other). */
    public static boolean installFile(Context context, String path, String packageName, Options options) {
        PackageUtils.installApk(context, new java.io.File(path));
        return true;
    }

    /** Lets the installer read the APK. */
    public static boolean makeReadable(String path) {
        return new java.io.File(path).setReadable(true, false);
    }

    public static interface Options {
    }
}
