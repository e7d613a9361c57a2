/*
 * Two no-argument methods, onRefresh and onRefreshComplete, both returning nothing.
 */
package app.ui.callback;

public interface RefreshListener {

    void onRefreshComplete();

    void onRefresh();
}
