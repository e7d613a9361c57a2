/*
 * request takes a Fragment, permissions and a PermissionResultListener; hasPermissions answers the
 * same pair with a boolean.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;

public interface PermissionRequestHandler {

    void request(Fragment fragment, String[] permissions, PermissionResultListener listener);

    boolean hasPermissions(Fragment fragment, String[] permissions);
}
