// Stand-in for the runtime-permission request library the code calls under this renamed package
// (XXPermissions' request builder, com.hjq.permissions, not served by a registry). It does the real
// work: asks Android for the permissions through a headless fragment and reports the answer.
package app.request.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class ApiClient {
    static final String TAG = "app.request.ui.ApiClient";
    static final int REQUEST_CODE = 0x5A1;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private ApiClient(Activity activity) {
        this.activity = activity;
    }

    public static ApiClient create(Activity activity) {
        return new ApiClient(activity);
    }

    /** The builder's names the photo screens use: from/with, addPermission/permission, setListener/request/callback. */
    public static ApiClient from(Activity activity) {
        return create(activity);
    }

    public static ApiClient with(Activity activity) {
        return create(activity);
    }

    public ApiClient addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public ApiClient permission(String permission) {
        return addPermission(permission);
    }

    public void setListener(AdapterListener callback) {
        setCallback(callback);
    }

    public void request(AdapterListener callback) {
        setCallback(callback);
    }

    /** An older callback form: onResult for what was granted, onFailed for what was refused. */
    public void callback(PermissionCallback callback) {
        setCallback(new AdapterListener() {
            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
                callback.onResult(granted, allGranted);
            }

            @Override
            public void onDenied(List<String> denied, boolean doNotAskAgain) {
                callback.onFailed(denied, doNotAskAgain);
            }
        });
    }

    public ApiClient setPermissions(List<String> permissions) {
        this.permissions.clear();
        this.permissions.addAll(permissions);
        return this;
    }

    /**
     * Sets the callback and asks: permissions already granted answer at once; otherwise Android's
     * dialog is shown and the answer comes when the user has chosen. An activity that cannot host
     * the request (not a FragmentActivity, or finishing) is answered as refused.
     */
    public void setCallback(AdapterListener callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            callback.onDenied(missing, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    /** Headless fragment that asks once when created and removes itself with the answer. */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        AdapterListener callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                }
            }
            boolean never = false;
            for (String p : denied) {
                never |= !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), p);
            }
            AdapterListener answer = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                answer.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty() || asked.length == 0) {
                answer.onDenied(denied, never);
            }
        }
    }
}
