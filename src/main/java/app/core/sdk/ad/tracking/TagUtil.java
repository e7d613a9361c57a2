package app.core.sdk.ad.tracking;

import android.view.View;

/** The key an ad view is known by in AdPlatform's events: its tag, when that is text. */
public final class TagUtil {
    public static String keyOf(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof String ? (String) tag : null;
    }
}
