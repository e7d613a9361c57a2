/*
 * Requests runtime permissions through PermissionRequester and turns its granted, denied and
 * rejected results into PermissionCallback calls. request asks for every permission of a list of
 * groups at once and may hand a denial to a Rationale. requestWithDialog asks for one group and,
 * on denial, may show a tip dialog whose buttons lead either to onGranted or to the settings
 * screen and then onDenied. In both methods a rejected result maps to onDenied, while a denied
 * result can also be reported through onGranted. Each method sets the permissions and the target
 * before calling execute().
 */
package app.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.core.widget.dialog.TipDialog;
import app.core.widget.util.ContextUtils;
import app.core.support.PermissionRequester;
import permissions.request.core.PermissionResultListener;
import app.cache.store.AppContextHolder;

@SuppressLint("LongLogTag")
public class PermissionHelper {
    public interface Rationale {
        void onRationale(Context context);
    }

    /**
     * Every group needs a non-null permissions array; an empty group list yields an empty
     * permission array.
     */
    public static void request(String str, final Context context, final List<PermissionGroup> groups, final Rationale rationale, final PermissionCallback callback) {
        ArrayList arrayList = new ArrayList();
        int size = groups.size();
        // Flattens all groups' permissions in group order and keeps duplicates, so two groups of
        // two names each give a four-name array.
        for (int i = 0; i < size; i++) {
            PermissionGroup group = groups.get(i);
            int length = group.permissions.length;
            for (int i2 = 0; i2 < length; i2++) {
                arrayList.add(group.permissions[i2]);
            }
        }
        Object[] array = arrayList.toArray(new String[arrayList.size()]);
        final String[] permissionList = (String[]) array;
        PermissionRequester requester = PermissionRequester.with(context);
        requester.setPermissions(permissionList);
        requester.setTarget(new PermissionResultListener() {
            @Override
            public void onGranted(String[] strArr) {
                PermissionCallback permissionCallback = callback;
                if (permissionCallback != null) {
                    permissionCallback.onGranted(strArr);
                }
            }

            @Override
            public void onDenied(String[] strArr) {
                super.onDenied(strArr);
                // When isAvailable() is false, the denied list goes to onGranted, a short toast is
                // shown, and no rationale runs.
                if (!AppContextHolder.isAvailable()) {
                    PermissionCallback permissionCallback = callback;
                    if (permissionCallback != null) {
                        permissionCallback.onGranted(strArr);
                    }
                    Toast.makeText(context, "请在系统设置中获取相应权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each enabled group whose first permission appears in the denied list triggers
                // onGranted with the whole list, so two such groups produce two calls. An enabled
                // group with an empty permissions array would throw on index zero.
                if (callback != null) {
                    int size = groups.size();
                    for (int i = 0; i < size; i++) {
                        PermissionGroup permissionGroup = groups.get(i);
                        if (permissionGroup.enabled) {
                            int length = strArr.length;
                            for (int i2 = 0; i2 < length; i2++) {
                                String str = strArr[i2];
                                String[] strArr2 = permissionGroup.permissions;
                                if (str.equals(strArr2[0])) {
                                    callback.onGranted(strArr);
                                }
                            }
                        }
                    }
                }
                // The rationale runs after the loop whether or not any group matched, and even
                // when callback is null.
                Rationale listener = rationale;
                if (listener != null) {
                    listener.onRationale(context);
                }
            }

            @Override
            public void onRejected(String[] strArr) {
                PermissionCallback permissionCallback = callback;
                if (permissionCallback != null) {
                    permissionCallback.onDenied(strArr);
                }
            }
        });
        requester.execute();
    }

    public static void requestWithDialog(String str, final Context context, final PermissionGroup group, final PermissionCallback callback) {
        PermissionRequester requester = PermissionRequester.with(context);
        requester.setPermissions(group.permissions);
        requester.setTarget(new PermissionResultListener() {
            @Override
            public void onGranted(String[] strArr) {
                PermissionCallback permissionCallback = callback;
                if (permissionCallback != null) {
                    permissionCallback.onGranted(strArr);
                }
            }

            @Override
            public void onDenied(final String[] strArr) {
                super.onDenied(strArr);
                // A disabled group reports onGranted here, but the method goes on; if the dialog
                // then shows, its buttons send a second callback.
                if (!group.enabled) {
                    PermissionCallback permissionCallback = callback;
                    if (permissionCallback != null) {
                        permissionCallback.onGranted(strArr);
                    }
                }
                if (!AppContextHolder.isAvailable()) {
                    return;
                }
                // Both strings are loaded before the finishing check; a finishing context gets no
                // dialog and no further callback.
                String string = context.getResources().getString(PermissionDialogStrings.tips);
                String string2 = context.getResources().getString(PermissionDialogStrings.permission_reject_no_remind);
                if (ContextUtils.isFinishing(context)) {
                    return;
                }
                new TipDialog(context, string, string2, new TipDialog.Callback() {
                    @Override
                    public void onCancel() {
                        // Cancel sends the denied names to onGranted, the same path a disabled
                        // group takes.
                        PermissionCallback permissionCallback = callback;
                        if (permissionCallback != null) {
                            permissionCallback.onGranted(strArr);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        // Request code 1100 matches the one used by the dialog fragment's done
                        // button; onDenied follows the settings call.
                        PermissionRequester.with(context).openSettings(context, 1100);
                        PermissionCallback permissionCallback = callback;
                        if (permissionCallback != null) {
                            permissionCallback.onDenied(strArr);
                        }
                    }
                }).showDialog();
            }

            @Override
            public void onRejected(String[] strArr) {
                PermissionCallback permissionCallback = callback;
                if (permissionCallback != null) {
                    permissionCallback.onDenied(strArr);
                }
            }
        });
        requester.execute();
    }
}
