package app.core.support;

/**
 * What a {@link PermissionRequester} reports to: all granted, refused for now (the user may be asked
 * again: rationale) and refused for good (denied). A target that is no PermissionCallback is
 * reported to through its annotated methods instead.
 */
public abstract class PermissionCallback {

    /** 0: the grant is reported and a rationale does not hold back the denial. */
    public int getOrder() {
        return 0;
    }

    public abstract void onGranted(String[] permissions);

    public void onRationale(String[] permissions) {
    }

    public void onDenied(String[] permissions) {
    }

    /** Given the listener that goes on with a request the user is to be told about first. */
    public void setListener(PermissionListener listener) {
    }

    /** Given the listener that goes on after a rationale. */
    public void setRationaleListener(PermissionListener listener) {
    }
}
