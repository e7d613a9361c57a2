/*
 * Single-method callback that takes one value and returns a boolean.
 */
package app.download.core;

public interface Callback2<T> {
    boolean call(T t);
}
