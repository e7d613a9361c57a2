/*
 * Shows a permission hint automatically in the main process. promptPermission runs only when the
 * current process name matches the app's package name (ignoring case) and auto-request is enabled;
 * it then schedules PermissionHint.hint(true) on the UI thread after a 1000 ms bolts Task delay.
 * The enabled flag starts as true and can be set directly. The first successful check lets the
 * manifest meta-data boolean "Adjust.AutoRequestPermission" override it, and checked then skips
 * later lookups.
 */
package app.adjust.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import bolts.Task;

import TaskContinuation.Continuation;

import app.cache.signature.PermissionHint;
import app.cache.store.AppContextHolder;
import app.config4.ProcessNameUtils;

/**
 * 权限弹窗的自动请求控制
 */
public class Album {

    public static boolean autoRequest = true;

    // 仅在主进程中，延迟 1 秒后在 UI 线程弹出
    public static void promptPermission(String packageName) {
        String processName = ProcessNameUtils.getProcessName();
        String targetProcessName = AppContextHolder.getContext().getPackageName();
        if (processName.equalsIgnoreCase(targetProcessName) && isAutoRequestPermission()) {
            Task.delay(1000).continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) throws Exception {
                    PermissionHint.hint(true);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    public static void setAutoRequestPermission(boolean enable) {
        autoRequest = enable;
    }

    public static void onTrackingChanged(boolean enable, boolean oldStatus, String tips) {
        // All three arguments are ignored, and packageName is unused by promptPermission.
        promptPermission(null);
    }

    public static boolean checked;

    public static final boolean isAutoRequestPermission() {
        if (!checked) {
            try {
                final Context context = AppContextHolder.getContext();
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    Bundle metaData = packageInfo.applicationInfo.metaData;
                    if (metaData != null) {
                        // When the key is absent, the current autoRequest is the default, so the
                        // flag stays unchanged.
                        boolean result = metaData.getBoolean("Adjust.AutoRequestPermission",
                                autoRequest);
                        if (result != autoRequest) {
                            autoRequest = result;
                        }
                    }
                }
                // Set even when packageInfo or metaData is null; only NameNotFoundException leaves
                // it false, so the next call retries the lookup.
                checked = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return autoRequest;
    }
}
