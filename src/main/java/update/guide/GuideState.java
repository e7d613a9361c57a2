package update.guide;

import android.content.Context;
import android.os.Build;

import app.prefs.remote.PrefsStore;

/** The "allow unknown sources" guide: whether it has shown, and whether it has something to show. */
public final class GuideState {
    private static final String PREFS = "nox";
    private static final String KEY_SHOWN = "guide_shown";

    private GuideState() {
    }

    public static boolean isShown(Context context) {
        return PrefsStore.getBoolean(context, PREFS, KEY_SHOWN, false);
    }

    public static void setShown(Context context) {
        PrefsStore.putBoolean(context, PREFS, KEY_SHOWN, true);
    }

    /** The user has yet to let this app install apps (Android 8 and later ask for it per app). */
    public static boolean isAllowed(Context context) {
        return Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls();
    }
}
