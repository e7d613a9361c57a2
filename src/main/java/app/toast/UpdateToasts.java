/*
 * Offers static entry points for update-related toasts: the custom install toast, plus plain text
 * toasts for download start, no update found and the manual check. Each entry point switches to
 * the application context and hands a Callable to ThreadHelper.runAsync. Inside that task a
 * provider check runs first and may end the task before anything is shown.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.Callable;

import app.download.core.UpdateToastStrings;
import app.notification2.AppCacheStore;
import app.info.model.AppInfo;
import app.util3.ThreadHelper;

/**
 * Helper methods to show toasts
 */
public class UpdateToasts {

    /**
     * 显示popup临时提示
     */
    public static void showUpdateToast(final Context context, final AppInfo info) {
        // The application context is captured instead of the caller's, so the queued task does not
        // keep an activity reachable.
        final Context appContext = context.getApplicationContext();
        ThreadHelper.runAsync(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (AppCacheStore.getInstance().getProvider().shouldShowUpdateToast(appContext, info)) {
                    return null;
                }
                // Goes through BaseToast.show, so any update toast still on screen is cancelled
                // first; the plain text toasts below do not take part in that.
                new UpdateToast().show(appContext, info);
                return null;
            }
        });
    }


    public static void showStartDownloadToast(final Context context, final AppInfo info) {
        final Context appContext = context.getApplicationContext();
        ThreadHelper.runAsync(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (AppCacheStore.getInstance().getProvider().shouldShowStartDownloadToast(appContext, info)) {
                    return null;
                }
                showText(appContext, appContext.getString(UpdateToastStrings.nox_start_download_toast));
                return null;
            }
        });
    }


    public static void showNoUpdateToast(final Context context, final AppInfo info) {
        final Context appContext = context.getApplicationContext();
        ThreadHelper.runAsync(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (AppCacheStore.getInstance().getProvider().shouldShowNoUpdateToast(appContext, info)) {
                    return null;
                }
                showText(appContext, appContext.getString(UpdateToastStrings.app_update_manual_check_no_update_toast));
                return null;
            }
        });
    }

    /**
     * Shown directly with no de-duplication, so repeated calls can queue several text toasts.
     */
    public static void showText(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showManualCheckSjToast(final Context context) {
        final Context appContext = context.getApplicationContext();
        ThreadHelper.runAsync(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (AppCacheStore.getInstance().getProvider().shouldShowManualCheckToast(appContext)) {
                    return null;
                }
                showText(appContext, appContext.getString(UpdateToastStrings.nox_manual_check_sj_toast));
                return null;
            }
        });
    }
}
