/*
 * Listener for item clicks, given the Fragment, the FileItem and its int position.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;

import app.ui.model.FileItem;

public interface FragmentItemListener {

    void onItemClick(Fragment fragment, FileItem item, int position);
}
