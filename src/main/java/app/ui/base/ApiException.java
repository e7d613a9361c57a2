package app.ui.base;

/**
 * What a tab page wants of the status bar while it is shown (LazyOwner.getLazyState): SHOW it, HIDE
 * it, or leave it as it is (NONE).
 */
public enum ApiException {
    SHOW,
    HIDE,
    NONE
}
