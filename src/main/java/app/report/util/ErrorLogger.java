package app.report.util;

import android.util.Log;

/** Logs an error that its caller swallows. */
public final class ErrorLogger {
    public static void log(Throwable t) {
        Log.w("ErrorLogger", t);
    }
}
