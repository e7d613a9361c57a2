/*
 * Maps a Context and an int position to an int id.
 */
package app.ui.callback;

import android.content.Context;

public interface ContextIdProvider {

    int resolveId(Context context, int position);
}
