/*
 * Predicate whose accept returns a boolean for a single FileItem.
 */
package app.ui.callback;

import app.ui.model.FileItem;

public interface ItemFilter {

    boolean accept(FileItem item);
}
