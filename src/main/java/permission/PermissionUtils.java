/*
 * Entry point for runtime permission requests. request checks every permission and calls back at
 * once when all are granted. Otherwise it limits re-asking per permission, using a timestamp kept
 * through TimestampPrefs, and then shows PermissionRationaleDialog for the permissions still
 * allowed.
 */
package permission;

import android.app.Activity;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.common.ui.toast.AppHost;
import app.ui.gallery.storage.TimestampPrefs;

public final class PermissionUtils {
    public static final boolean DEBUG = false;

    public static final PermissionUtils INSTANCE = new PermissionUtils();

    public final void request(Activity activity, String[] permissions, Function2<? super List<String>, ? super Boolean, Unit> onGranted, Function0<Unit> onDenied) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(onGranted, "onGranted");
        Intrinsics.checkNotNullParameter(onDenied, "onDenied");
        // An empty array throws IllegalArgumentException. Otherwise each permission is checked,
        // and any result other than PERMISSION_GRANTED (0) marks the set as not fully granted.
        if (!(permissions.length == 0)) {
            boolean z = true;
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(activity, str) != 0) {
                    z = false;
                }
            }
            if (z) {
                // When all are granted, the list argument is null and the flag is true, and no
                // dialog is shown and no timestamp is updated.
                onGranted.invoke(null, Boolean.TRUE);
                return;
            }
            List<String> arrayList = new ArrayList<>();
            for (String str2 : permissions) {
                if (DEBUG) {
                    Log.e("PermissionUtils", Intrinsics.stringPlus("showPermissionRequestDialog: 尝试申请 ", str2));
                }
                // A permission is asked for at most once a day; otherwise the user is sent to the system settings
                if (System.currentTimeMillis() - TimestampPrefs.readTimestamp("wallpaper_file", activity, Intrinsics.stringPlus("wallpaper_", str2), 0L) > 86400000) {
                    arrayList.add(str2);
                    TimestampPrefs.writeTimestamp("wallpaper_file", activity, Intrinsics.stringPlus("wallpaper_", str2), System.currentTimeMillis());
                } else {
                    AppHost.showToast(Intrinsics.areEqual((Object) str2, (Object) "android.permission.CAMERA") ? "您若使用完整功能，请到系统为本应用打开相机权限" : Intrinsics.areEqual((Object) str2, (Object) "android.permission.READ_EXTERNAL_STORAGE") ? "您若使用完整功能，请到系统为本应用打开存储权限" : "");
                    onDenied.invoke();
                    return;
                }
            }
            new PermissionRationaleDialog(activity, arrayList, onGranted, onDenied).show();
            return;
        }
        throw new IllegalArgumentException("申请的权限不能为空".toString());
    }
}
