/*
 * Shows toasts from string resources or text. The resource paths resolve the text, then
 * showToastAsync schedules showToastNow on the UI thread. Positioned toasts go through showToastAt
 * instead. Every path except the three-argument showToast delegates to ToastUtils, and failures
 * there are swallowed.
 */
package app.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import bolts.Task;

public class ToastUtils2 {
    public static void showToast(Context ctx, int id) {
        if (ctx == null) {
            return;
        }
        // The resource is resolved on the caller's thread before the work is handed to the UI
        // thread.
        showToastAsync(ctx, ctx.getString(id));
    }

    /** A text for the duration (Toast.LENGTH_SHORT or LENGTH_LONG), from the UI thread. */
    public static void showToast(Context ctx, String msg, int duration) {
        android.widget.Toast.makeText(getAppContext(ctx), msg, duration).show();
    }

    /** The name the wallpaper setter uses for showToast(ctx, id). */
    public static void showToastRes(Context ctx, int id) {
        showToast(ctx, id);
    }

    public static Context getAppContext(Context context) {
        Context application = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        return application != null ? application : context;
    }

    public static void showToastCenter(Context context, String msg) {
        showToastAt(context, msg, Gravity.CENTER, 0, 0);
    }

    public static void showToastCenter(Context context, int msgId) {
        showToastCenter(context, context.getString(msgId));
    }

    /** A string resource's text, from any thread (lorvivan.ShareImageActivity's name). */
    public static void showToastAsync(Context context, int id) {
        showToast(context, id);
    }

    public static void showToastAsync(Context context, String msg) {
        if (context == null) {
            return;
        }
        final Context desContext = getAppContext(context);
        // Null or empty messages are dropped before anything is scheduled.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // UI_THREAD_EXECUTOR runs the callable on the main thread, which lets callers use this
        // from any thread. The returned Task is not used.
        Task.call(() -> {showToastNow(desContext, msg, 0); return null;}, Task.UI_THREAD_EXECUTOR
        );
    }


    public static void showToastAt(Context ctx, String msg, int gravity, int x, int y) {
        if (ctx == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context desContext2 = getAppContext(ctx);
        try {
            // Any exception from the toast call is discarded, so showing a toast never propagates
            // an error to the caller.
            ToastUtils.showToastWithGravity(desContext2, msg, 0, gravity, x, y);
        } catch (Exception e) {
        }
    }

    public static void showToastNow(Context ctx, String msg, int gravity) {
        try {
            // Above API 29, meaning Android 11 and later, the application context is used. On
            // older versions the given context is passed through unchanged.
            ToastUtils.showToast(Build.VERSION.SDK_INT > 29 ? getAppContext(ctx) : ctx, msg, gravity);
        } catch (Exception e) {
        }
    }
}
