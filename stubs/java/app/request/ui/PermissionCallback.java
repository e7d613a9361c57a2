// Stand-in, with ApiClient, for the runtime-permission request library (XXPermissions, not served):
// its older callback form, as the photo editor's save on Android 9 and below uses it.
package app.request.ui;

import java.util.List;

public interface PermissionCallback {
    /** Some or all were granted: the granted ones, and whether that is all that were asked. */
    void onResult(List<String> permissions, boolean all);

    /** Some were refused: the refused ones, and whether the user chose not to be asked again. */
    void onFailed(List<String> permissions, boolean never);
}
