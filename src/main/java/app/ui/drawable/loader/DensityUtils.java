package app.ui.drawable.loader;

import android.content.Context;

/** dp to pixels for the effect drawables and the effect button. */
public final class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
