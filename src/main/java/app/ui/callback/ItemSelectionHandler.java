/*
 * onSelect takes a Context, a FileItem that may be null, an ItemHost.ItemListener and a position,
 * and returns a boolean.
 */
package app.ui.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import app.ui.ItemHost;
import app.ui.model.FileItem;

public interface ItemSelectionHandler {

    boolean onSelect(Context context, @Nullable FileItem item, ItemHost.ItemListener itemListener, int position);
}
