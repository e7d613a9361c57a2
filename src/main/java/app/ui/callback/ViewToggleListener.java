/*
 * Listener given a View and a boolean for its checked state.
 */
package app.ui.callback;

import android.view.View;

public interface ViewToggleListener {

    void onToggle(View view, boolean isChecked);
}
