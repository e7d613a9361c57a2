/*
 * Centered dialog that explains which permissions are about to be requested and lets the user
 * agree or decline. It is built with the activity, the permission names still to request, a
 * granted callback taking a list and a flag, and a denied callback. onCreate reveals the storage
 * and camera rows only for the matching permission names and wires the agree and disagree buttons.
 * Agreeing hands the permission list and an outcome callback to an ApiClient, and that callback
 * forwards each result to the matching constructor callback before dismissing the dialog.
 */
package permission;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.base.ui.widget.dialog.CenteredDialog;
import app.ui.gallery.LayoutRes;
import app.ui.gallery.IdRes2;
import app.request.ui.ApiClient;
import app.request.ui.AdapterListener;

public final class PermissionRationaleDialog extends CenteredDialog {
    public final Activity activity;
    public final Function2<List<String>, Boolean, Unit> onGranted;
    public final Function0<Unit> onDenied;
    public final List<String> permissions;

    public PermissionRationaleDialog(Activity activity2, List<String> permissions2, Function2<? super List<String>, ? super Boolean, Unit> onGet, Function0<Unit> onDenied2) {
        super(activity2);
        // These Kotlin checks throw on any null argument, after the superclass constructor has
        // already run but before any field is assigned.
        Intrinsics.checkNotNullParameter(activity2, "activity");
        Intrinsics.checkNotNullParameter(permissions2, "permissions");
        Intrinsics.checkNotNullParameter(onGet, "onGet");
        Intrinsics.checkNotNullParameter(onDenied2, "onDenied");
        this.activity = activity2;
        this.permissions = permissions2;
        // The double cast only narrows the caller's wildcard generic types; the same callback
        // object is stored.
        this.onGranted = (Function2<List<String>, Boolean, Unit>) (Function2) onGet;
        this.onDenied = onDenied2;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final List<String> getPermissions() {
        return this.permissions;
    }

    public final Function0<Unit> getOnDenied() {
        return this.onDenied;
    }

    public final Function2<List<String>, Boolean, Unit> getOnGranted() {
        return this.onGranted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.nc_camera_dialog_permission_request);
        LinearLayout linearLayout = (LinearLayout) findViewById(IdRes2.save_permission);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(IdRes2.camera_permission);
        TextView textView = (TextView) findViewById(IdRes2.agree);
        TextView textView2 = (TextView) findViewById(IdRes2.disagree);
        // Rows are only ever made visible here, so a row keeps its layout-defined visibility when
        // its permission is absent from the list. A missing view is skipped rather than causing a
        // failure.
        if (this.permissions.contains("android.permission.READ_EXTERNAL_STORAGE") && linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        if (this.permissions.contains("android.permission.CAMERA") && linearLayout2 != null) {
            linearLayout2.setVisibility(View.VISIBLE);
        }
        if (textView != null) {
            textView.setOnClickListener(v -> onAgreeClick(this, v));
        }
        if (textView2 != null) {
            textView2.setOnClickListener(v -> onDisagreeClick(this, v));
        }
    }

    public static final void onDisagreeClick(PermissionRationaleDialog permissionRationaleDialog, View view) {
        Intrinsics.checkNotNullParameter(permissionRationaleDialog, "this$0");
        // The denied callback runs before dismiss, so it sees the dialog still showing.
        permissionRationaleDialog.getOnDenied().invoke();
        permissionRationaleDialog.dismiss();
    }

    public static final void onAgreeClick(PermissionRationaleDialog permissionRationaleDialog, View view) {
        Intrinsics.checkNotNullParameter(permissionRationaleDialog, "this$0");
        ApiClient create = ApiClient.create(permissionRationaleDialog.getActivity());
        create.setPermissions(permissionRationaleDialog.getPermissions());
        // Both outcomes close the dialog after forwarding. Granted passes the reported list and
        // flag to the caller's two-argument callback, while denied calls the no-argument callback
        // and drops the list and flag.
        create.setCallback(new AdapterListener() {
            @Override
            public void onGranted(List<String> list, boolean z) {
                permissionRationaleDialog.getOnGranted().invoke(list, Boolean.valueOf(z));
                permissionRationaleDialog.dismiss();
            }

            @Override
            public void onDenied(List<String> list, boolean z) {
                permissionRationaleDialog.getOnDenied().invoke();
                permissionRationaleDialog.dismiss();
            }
        });
    }
}
