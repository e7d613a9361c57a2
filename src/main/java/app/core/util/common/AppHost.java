package app.core.util.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.config.AppHolder;

/**
 * The process's application context for code that is given none, and short toasts shown through it.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * The context the Application put in AppHolder; before that (or when an activity is started on
     * its own) the process's current Application.
     */
    public static Context getContext() {
        Context context = AppHolder.getContext();
        if (context != null) {
            return context;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context yet", e);
        }
    }

    /** showToast's other name (the album's photo editor). */
    public static void toast(CharSequence text) {
        showToast(text);
    }

    /** Shows a short toast; from another thread it is posted to the main thread. Empty text shows nothing. */
    public static void showToast(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable show = () -> Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
