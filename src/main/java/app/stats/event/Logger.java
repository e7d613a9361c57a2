/*
 * Logging contract whose default implementation writes debug-level entries to Android's Log.
 */
package app.stats.event;

import android.util.Log;

public interface Logger {

    class DefaultLogger implements Logger {

        public void log(String tag, String message, Throwable throwable) {
            Log.d(tag, message, throwable);
        }
    }
}
