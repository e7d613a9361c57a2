/*
 * Answers whether permissions are granted and, when they are not, starts PermissionActivity to ask
 * for them. A single check, hasPermission, uses PermissionChecker for older target SDKs and
 * PermissionRequester's recorded state otherwise. The request methods call it first and return
 * false without starting anything when the permissions are already held.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;

import androidx.core.content.PermissionChecker;

import lorvivan.PermissionActivity;

import app.core.support.PermissionRequester;
import app.core.support.PermissionState;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        // apps targeting below API 23 are checked through PermissionChecker
        if (context.getApplicationInfo().targetSdkVersion < 23) {
            if (PermissionChecker.PERMISSION_GRANTED == PermissionChecker.checkPermission(context, permission,
                    Binder.getCallingPid(), Binder.getCallingUid(), context.getPackageName())) {
                return true;
            }
        } else {
            // Only a GRANTED state counts; any other state the requester reports yields false.
            PermissionState permissionState = PermissionRequester.getInstance(context).checkState(permission);
            if (PermissionState.GRANTED == permissionState) {
                // 拥有权限
                return true;
            }
        }

        return false;
    }

    /**
     * @return true when the camera permission is not granted.
     */
    public synchronized boolean lacksCameraPermission(Context context) {
        // Reads the requester state directly, without the target-SDK split used by hasPermission.
        PermissionState permissionState = PermissionRequester.getInstance(context)
                .checkState("android.permission.CAMERA");
        return PermissionState.GRANTED != permissionState;
    }

    /**
     * @return true when the write-storage permission is not granted.
     */
    public synchronized boolean lacksStoragePermission(Context context) {
        return !hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Starts the request for the write-storage permission unless it is already granted.
     *
     * @return whether a request was started.
     */
    public synchronized boolean requestWriteStorage(Activity activity, String rationale,
            boolean requestImeIfRejected) {
        if (hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE"))
            return false;
        // Request code 0 marks the storage-only request, while requestCameraAndStorage passes 1,
        // distinguishing the two calls to PermissionActivity.start.
        final int requestCode = 0;
        PermissionActivity.start(activity, requestCode, rationale, requestImeIfRejected);
        return true;
    }

    public synchronized boolean requestCameraAndStorage(Activity activity, String rationale,
            boolean requestImeIfRejected) {
        boolean hasPermission0 = hasPermission(activity, "android.permission.CAMERA");
        boolean hasPermission1 = hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // A request starts when either permission is missing, not only when both are.
        if (hasPermission0 && hasPermission1)
            return false;
        final int requestCode = 1;
        PermissionActivity.start(activity, requestCode, rationale, requestImeIfRejected);
        return true;
    }

    public String getWriteStoragePermission() {
        return "android.permission.WRITE_EXTERNAL_STORAGE";
    }

}
