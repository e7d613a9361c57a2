package permissions.request.core;

import app.core.support.PermissionCallback;

/**
 * A {@link PermissionCallback} under the name PermissionHelper uses: a refusal the user may be asked
 * again about (the requester's rationale) comes as onRejected; one for good as onDenied.
 */
public abstract class PermissionResultListener extends PermissionCallback {

    public void onRejected(String[] permissions) {
    }

    @Override
    public void onRationale(String[] permissions) {
        onRejected(permissions);
    }
}
