/*
 * Generic callback whose accept method takes one item of type T.
 */
package app.ui.callback;

public interface Consumer2<T> {

    void accept(T item);
}
