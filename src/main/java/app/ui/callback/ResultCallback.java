/*
 * Generic callback whose onResult receives a single value of type T.
 */
package app.ui.callback;

public interface ResultCallback<T> {

    void onResult(T result);
}
