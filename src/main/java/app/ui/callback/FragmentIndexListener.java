/*
 * Listener told of a Fragment together with an int index.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;

public interface FragmentIndexListener {

    void onIndexChanged(Fragment fragment, int index);
}
