package app.common.notch;

/**
 * Colour ids that core.LoadingOverlay (the loading overlay) names through this class: the app's R.color
 * under another name.
 */
public final class DatabaseStore {
    public static final int colorPrimary = com.mellaria.hygptcts.R.color.colorPrimary;

    private DatabaseStore() {
    }
}
