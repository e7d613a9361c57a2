package app.image2;

import android.content.Context;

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

    public static interface Options {
    }
}
