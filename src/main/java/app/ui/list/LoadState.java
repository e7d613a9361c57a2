package app.ui.list;

/**
 * Load state of a paged list's footer: NONE and COMPLETE hide it, LOADING shows progress, NO_DATA
 * says the end is reached and NET_ERROR offers a retry (LoadingFooterViewHolder, LoadMoreListener).
 */
public enum LoadState {
    NONE,
    LOADING,
    COMPLETE,
    NO_DATA,
    NET_ERROR
}
