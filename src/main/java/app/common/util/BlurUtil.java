package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a picture (the creating screen's background) by shrinking it by the radius and scaling it back. */
public final class BlurUtil {
    private BlurUtil() {
    }

    /** A new mutable bitmap the size of source; source is recycled when asked. */
    public static Bitmap blur(Context context, Bitmap source, int radius, boolean recycleSource) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / radius), Math.max(1, height / radius), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        small.recycle();
        if (recycleSource) {
            source.recycle();
        }
        return blurred;
    }
}
