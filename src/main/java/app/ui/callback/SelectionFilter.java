/*
 * Predicate whose test method returns a boolean for one FileItem.
 */
package app.ui.callback;

import app.ui.model.FileItem;

public interface SelectionFilter {

    boolean test(FileItem item);
}
