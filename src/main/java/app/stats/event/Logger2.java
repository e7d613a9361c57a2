package app.stats.event;

import android.util.Log;

/** The stats SDK's log. */
public final class Logger2 {
    public static void log(String message, Throwable throwable) {
        Log.w("stats", message, throwable);
    }
}
