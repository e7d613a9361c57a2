package app.pool.support;

import android.util.Log;

import app.config4.ProcessNameUtils;
import app.ui.gallery.Decryptor;

public final class Logger {

    public static final Logger INSTANCE = new Logger();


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


}
