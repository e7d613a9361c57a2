/*
 * handle takes a Fragment, permissions, an int request code and a ResultCallback of Boolean.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;

public interface PermissionResultHandler {

    void handle(Fragment fragment, String[] permissions, int requestCode, ResultCallback<Boolean> callback);
}
