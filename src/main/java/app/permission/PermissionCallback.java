/*
 * Receives the permission names reported as granted or denied after a request.
 */
package app.permission;

public interface PermissionCallback {
    void onGranted(String[] grantedList);

    void onDenied(String[] deniedList);
}
