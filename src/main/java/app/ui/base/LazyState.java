package app.ui.base;

/**
 * A page's lazy/status-bar state, as {@link LazyOwner#getLazyState()} reports it. Each constant is
 * one a caller uses:
 * LIGHT/DARK pick the status-bar mode, SHOW/HIDE show or hide it, the others leave it as it is.
 */
public enum LazyState {
    INSTANCE,
    INITIAL,
    Idle,
    READY,
    LIGHT,
    DARK,
    SHOW,
    HIDE,
    NONE
}
