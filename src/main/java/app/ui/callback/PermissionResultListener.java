/*
 * onResult receives the permission array and one boolean telling whether all were granted.
 */
package app.ui.callback;

public interface PermissionResultListener {

    void onResult(String[] permissions, boolean allGranted);
}
