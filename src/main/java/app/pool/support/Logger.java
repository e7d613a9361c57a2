/*
 * Writes tagged Android log lines only while the static enabled flag is on. Each message is
 * prefixed with the process name and the current thread before it reaches Log. The d, print, log
 * and warn overloads forward to debug, info or warn, so the flag and the format apply on every
 * path.
 */
package app.pool.support;

import android.util.Log;

import app.config4.ProcessNameUtils;
import app.ui.gallery.Decryptor;

public final class Logger {

    public static final Logger INSTANCE = new Logger();
    /** INSTANCE under the name the reward adapter uses. */
    public static final Logger INFO = INSTANCE;


    /**
     * Static and shared by every Logger. It starts off, so nothing is logged until
     * setEnabled(true) is called.
     */
    public static boolean enabled = false;


    public String formatMessage(String message) {
        String proceName = ProcessNameUtils.whichProcess();
        return Decryptor.decrypt("") + proceName + Decryptor.decrypt("")
                + Thread.currentThread() + Decryptor.decrypt("")+ message;

    }

    public void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public void info(String tag, String message) {
        if (enabled) {
            Log.i(tagOf(tag), formatMessage(message));
        }
    }

    public void warn(String tag, String message, Throwable e) {
        if (enabled) {
            Log.w(tagOf(tag), formatMessage(message), e);
        }
    }

    public String tagOf(String tag) {
        return Decryptor.decrypt("") + tag;
    }



    public void debug(String tag, String message) {
        if (enabled) {
            Log.d(tagOf(tag), formatMessage(message));
        }
    }

    /** debug and info under the names the adapters use. */
    public void d(String tag, String message) {
        debug(tag, message);
    }

    public void print(String tag, String message) {
        info(tag, message);
    }

    /** warn with its default-argument mask (bit 4: no throwable). */
    public static void log(Logger logger, String tag, String message, Throwable e, int mask, Object marker) {
        // Example: mask 4 logs without a stack trace, while mask 0 passes e through. No other bit
        // changes the result here.
        logger.warn(tag, message, (mask & 4) != 0 ? null : e);
    }

    public static void log$default(Logger logger, String tag, String message, Throwable e, int mask, Object marker) {
        log(logger, tag, message, e, mask, marker);
    }

    public static void warn(Logger logger, String tag, String message, Throwable e, int mask, Object marker) {
        log(logger, tag, message, e, mask, marker);
    }
}
