/*
 * Contract for objects that expose a LazyState through getLazyState.
 */
package app.ui.base;

public interface LazyOwner {
    public LazyState getLazyState();
}
