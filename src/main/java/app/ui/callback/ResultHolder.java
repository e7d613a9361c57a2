/*
 * Generic over T but declares no methods, so it serves only as a type.
 */
package app.ui.callback;

public interface ResultHolder<T> {
}
