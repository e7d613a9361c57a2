/*
 * Extends FileCallback with onDone, and no method uses the type parameter T.
 */
package app.tinker.common.core.callback;

public interface ResultCallback<T>  extends FileCallback {
  void onDone();
}
