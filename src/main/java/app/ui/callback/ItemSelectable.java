/*
 * Declares no methods, so any class can implement it as a marker.
 */
package app.ui.callback;

public interface ItemSelectable {
}
