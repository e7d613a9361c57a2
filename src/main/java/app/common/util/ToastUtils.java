/*
 * Shows toasts, with a special path on API 25. There, showToast and showToastWithGravity hand a
 * ToastRunnable to the UI thread. The runnable reuses one static Toast and uses reflection to wrap
 * its internal TN handler in a SafeHandler, which swallows exceptions thrown while handling its
 * messages, then positions and shows it. On other API levels a fresh Toast is made and shown
 * directly on the calling thread.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 提供兼容Android7.1的弹窗
 */
public class ToastUtils {
    //子线程不能用Toast

    public static Toast sToast;

    /**
     * 用这个方法才可以保证只存在一个弹窗，而不是一个一个堆积着显示
     */
    public static Toast setToast(Toast toast) {
        sToast = toast;
        return toast;
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        // Only API 25 takes the runnable path; hookToast also accepts API 24 but is reached only
        // from ToastRunnable.run.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastRunnable toastRunnable = new ToastRunnable(context, text, duration);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing or destroyed activity drops the message silently.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(toastRunnable);
                }
            } else {
                // Posting to the main looper lets callers on any thread use this path.
                new Handler(context.getMainLooper()).post(toastRunnable);
            }
        } else {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static class ToastRunnable implements Runnable {
        public final Context context;
        public final CharSequence text;
        public final int duration;
        /**
         * Defaults are bottom, horizontally centred, with no offsets; the three-argument
         * constructor sets yOffset to 64dp instead.
         */
        public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        public int xOffset = 0;
        public int yOffset = 0;

        public ToastRunnable(Context context, CharSequence text, int duration, int gravity,
                              int xOffset, int yOffset) {
            this.context = context;
            this.text = text;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        public ToastRunnable(Context context, CharSequence text, int duration) {
            this(context, text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    dpToPx(context, 64));
        }

        @SuppressLint("ShowToast")
        @Override
        public void run() {
            try {
                // Only the first call creates the toast, with that caller's application context.
                // Later calls rewrite text and duration on the same object, so messages replace
                // each other instead of queuing.
                if (getCurrentToast() == null) {
                    setToast(Toast.makeText(context.getApplicationContext(), text, duration));
                } else {
                    getCurrentToast().setText(text);
                    getCurrentToast().setDuration(duration);
                }
                // The hook runs on every show, but after the first pass the shared toast's handler
                // is already a SafeHandler, so it is not wrapped again.
                applyHook(getCurrentToast());
                getCurrentToast().setGravity(gravity, xOffset, yOffset);
                getCurrentToast().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isAndroid7() {
        int api = Build.VERSION.SDK_INT;
        if (api == Build.VERSION_CODES.N || api == Build.VERSION_CODES.N_MR1) {
            return true;
        }
        return false;
    }

    /**
     * Cached reflective handles for the toast's TN object and its Handler; sIsHooked marks them as
     * looked up, not any toast as wrapped.
     */
    public static Field sField_TN;
    public static Field sField_TN_Handler;
    public static boolean sIsHooked;

    // 在Android 7.x上替换Toast内部TN的Handler，吞掉其处理消息时抛出的异常
    public static void hookToast(Toast toast) {
        if (!isAndroid7()) {
            return;
        }
        try {
            //只需要反射一次即可	
            if (!sIsHooked) {
                sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
                // Set only after both lookups succeed, so a failed lookup is retried on the next
                // call.
                sIsHooked = true;
            }
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            if (!(preHandler instanceof SafeHandler)) {
                // Built without a looper argument, the SafeHandler binds to the current thread's
                // looper, which is the main one when reached from ToastRunnable.
                sField_TN_Handler.set(tn, new SafeHandler(preHandler));
            }
        } catch (Exception e) {
        }
    }

    public static void applyHook(Toast toast) {
        hookToast(toast);
    }

    public static class SafeHandler extends Handler {
        public final Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Normal dispatch ends in handleMessage below for plain messages; anything thrown
                // on the way is swallowed.
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (target != null) {
                    // Forwards to the original TN handler's own handling, whose exceptions are
                    // printed instead of propagating.
                    target.handleMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dp2px(Context context, float dp) {
        final float sc = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.625 is
        // 26.25, giving 26.
        return (int) ((dp * sc) + 0.5f);
    }

    /**
     * @param gravity   中心居中：Gravity.CENTER
     */
    public static void showToastWithGravity(Context context, CharSequence text, int duration,
                                            int
                                                    gravity, int xOffset, int yOffset) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastRunnable toastRunnable =
                    new ToastRunnable(context, text, duration, gravity, xOffset, yOffset);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(toastRunnable);
                }
            } else {
                new Handler(context.getMainLooper()).post(toastRunnable);
            }
        } else {
            // Off API 25, gravity and offsets go onto a fresh, unshared toast.
            Toast toast = Toast.makeText(context, text, duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }
    }

    public static Toast getCurrentToast() {
        return sToast;
    }

}
