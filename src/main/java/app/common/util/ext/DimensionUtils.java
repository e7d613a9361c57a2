package app.common.util.ext;

import android.content.res.Resources;

/** dp to px with the system's display density. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The name the camera preview uses. */
    public static int dpToPx(float dp) {
        return dp(dp);
    }
}
