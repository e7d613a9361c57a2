package app.toolkit.util.screen;

import android.content.res.Resources;

/** dp to px with the system's display density. */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
