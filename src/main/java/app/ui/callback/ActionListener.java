/*
 * Callback with one argument-free method, onAction, that returns nothing.
 */
package app.ui.callback;

public interface ActionListener {

    void onAction();
}
