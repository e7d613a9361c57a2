package app.ui.common;

import android.util.Log;

/** The UI helpers' log (app.ui.common.util.DrawableUtils logs a drawable it cannot load). */
public final class LogUtil {
    private LogUtil() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
