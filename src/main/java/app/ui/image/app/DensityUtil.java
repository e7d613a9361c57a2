package app.ui.image.app;

import android.content.Context;

/** dp to pixels by the context's display density. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int toPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** The name the picture preview uses for toPx. */
    public static int dp(Context context, int dp) {
        return toPx(context, dp);
    }
}
