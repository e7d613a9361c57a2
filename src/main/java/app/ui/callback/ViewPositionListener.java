/*
 * Listener given a View and an int position for that view.
 */
package app.ui.callback;

import android.view.View;

public interface ViewPositionListener {

    void onPositionChanged(View view, int position);
}
