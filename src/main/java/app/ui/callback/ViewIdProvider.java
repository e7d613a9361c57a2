/*
 * Maps a View to a long id through its single getViewId method.
 */
package app.ui.callback;

import android.view.View;

public interface ViewIdProvider {

    long getViewId(View view);
}
