/*
 * Listener with onRangeChanged for a start and end pair and onItemChanged for one position.
 */
package app.ui.callback;

public interface IntRangeListener {

    void onRangeChanged(int start, int end);

    void onItemChanged(int position);
}
