/*
 * Shows toasts one at a time: each show cancels the toast held in a static weak reference, then
 * creates, records and shows the new one built by the subclass.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

import app.download.core.AppUpdateToast;
import app.info.model.AppInfo;

/**
 *
 *  Universal toast showing module
 *  Show one toast each time
 */
public abstract class BaseToast implements AppUpdateToast {

    /**
     * Held weakly so the remembered toast can still be collected; if it has been, get() returns
     * null and nothing is cancelled.
     */
    public static WeakReference<Toast> lastToast = new WeakReference<>(null);

    /**
     * 创建新的Toast类，如果上一个Toast还显示，就取消上一个
     * */
    @Override
    @CallSuper
    public void show(Context context, AppInfo info) {
        Toast toast = lastToast.get();
        if (null != toast) {
            toast.cancel();
        }
        toast = createToast(context, info);
        lastToast = new WeakReference<>(toast);
        toast.show();
    }

    /**
     * Must not return null, because show calls show() on the result.
     */
    public abstract Toast createToast(Context context, AppInfo info);
}
