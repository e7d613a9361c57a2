package app.core.support;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import org.hercules.prm.IResultCallback;

import app.core.support.annotation.PermissionDenied;
import app.core.support.annotation.PermissionRationale;
import app.core.support.annotation.PermissionRequestDelegate;

/**
 * The screen {@link PermissionRequester} starts to ask Android (see {@link PermissionActivityRef}):
 * it asks for the permissions in its extras and reports the answer to the request's target from
 * {@link RequestCache}, as the requester's own result callback does: all granted, or the refused
 * ones split into rationale (may be asked again) and denied.
 */
public class PermissionHostActivity extends Activity {
    private long requestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTime = getIntent().getLongExtra(RequestCache.keyA, 0L);
        String[] permissions = getIntent().getStringArrayExtra(RequestCache.keyB);
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        if (permissions.length == 0) {
            // interrupted request: treat every asked permission as not granted
            permissions = getIntent().getStringArrayExtra(RequestCache.keyB);
        }
        ArrayList<String> rationale = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                rationale.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        finish();
        Object target = RequestCache.getInstance().takeEntry(requestTime);
        try {
            report(target, permissions, toArray(rationale), toArray(denied));
        } catch (android.os.RemoteException ignored) {
            // the asking process is gone
        }
    }

    private static void report(Object target, String[] asked, String[] rationale, String[] denied)
            throws android.os.RemoteException {
        if (target instanceof IResultCallback) {
            IResultCallback callback = (IResultCallback) target;
            if (rationale.length + denied.length == 0) {
                callback.accept(asked);
            } else {
                String[] refused = new String[rationale.length + denied.length];
                System.arraycopy(rationale, 0, refused, 0, rationale.length);
                System.arraycopy(denied, 0, refused, rationale.length, denied.length);
                callback.deny(refused);
            }
            return;
        }
        if (rationale.length + denied.length == 0) {
            if (target instanceof PermissionCallback) {
                if (((PermissionCallback) target).getOrder() == 0) {
                    ((PermissionCallback) target).onGranted(asked);
                }
            } else {
                PermissionUtils.invokeRequest(target, 0, PermissionRequestDelegate.class, asked);
            }
            return;
        }
        int rationaleOrder = 0;
        if (rationale.length != 0) {
            if (target instanceof PermissionCallback) {
                ((PermissionCallback) target).onRationale(rationale);
                rationaleOrder = ((PermissionCallback) target).getOrder();
            } else {
                PermissionUtils.invokeRequest(target, 0, PermissionRationale.class, rationale);
            }
        }
        if (denied.length != 0) {
            if (target instanceof PermissionCallback) {
                if (rationaleOrder == 0) {
                    ((PermissionCallback) target).onDenied(denied);
                }
            } else {
                PermissionUtils.invokeRequest(target, 0, PermissionDenied.class, denied);
            }
        }
    }

    private static String[] toArray(ArrayList<String> list) {
        return list.toArray(new String[0]);
    }
}
