/*
 * Listener given a Fragment plus from and to int positions.
 */
package app.ui.callback;

import androidx.fragment.app.Fragment;

public interface FragmentPositionListener {

    void onPositionChanged(Fragment fragment, int fromPosition, int toPosition);
}
