/*
 * request gets a Fragment and a permission array; onCancel gets only the Fragment.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;

public interface FragmentPermissionHandler {

    void request(Fragment fragment, String[] permissions);

    void onCancel(Fragment fragment);
}
