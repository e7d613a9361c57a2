package app.common.notch;

/**
 * String ids that core.LoadingOverlay (the loading overlay) names through this class: the app's R.string
 * under another name.
 */
public final class CacheFileInfo {
    public static final int loading = com.mellaria.hygptcts.R.string.loading;

    private CacheFileInfo() {
    }
}
