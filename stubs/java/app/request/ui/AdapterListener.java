// Stand-in (with ApiClient) for the runtime-permission request library the code calls under this
// renamed package: XXPermissions' OnPermissionCallback (com.hjq.permissions, not served by a registry).
package app.request.ui;

import java.util.List;

public interface AdapterListener {
    /** Some or all were granted: the granted ones, and whether that is all that were asked. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Some were refused: the refused ones, and whether the user chose not to be asked again. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
