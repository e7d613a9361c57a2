/*
 * One load method given a Context, a path string and an ItemSelectable callback.
 */
package app.ui.callback;

import android.content.Context;

public interface ItemLoader {

    void load(Context context, String path, ItemSelectable callback);
}
