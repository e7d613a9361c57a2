/*
 * Combines a boolean test on a FileItem with an int index notification.
 */
package app.ui.callback;

import app.ui.model.FileItem;

public interface ItemPredicateListener {

    boolean test(FileItem item);

    void onIndexChanged(int index);
}
