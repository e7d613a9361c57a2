/*
 * One request method given a Context, a path, an extra string and an ItemSelectable.
 */
package app.ui.callback;

import android.content.Context;

public interface FileRequester {

    void request(Context context, String path, String extra, ItemSelectable callback);
}
