/*
 * Listener given an int index and the Directory paired with it.
 */
package app.ui.callback;

import app.ui.model.Directory;

public interface SelectionChangeListener {

    void onSelectionChanged(int index, Directory directory);
}
