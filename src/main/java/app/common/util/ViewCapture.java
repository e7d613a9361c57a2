package app.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** A picture of a view as it is drawn now (the create pages hand the creating screen its background). */
public final class ViewCapture {
    private ViewCapture() {
    }

    /** Null for no view; a view not laid out yet gives a 1x1 picture. */
    /** The user centre's name (as BannerConfig) for capture: the screen the creating screen shows blurred. */
    public static Bitmap rootViewOf(View view) {
        return capture(view);
    }

    /** The share screen's name (as ViewBitmapUtil) for capture. */
    public static Bitmap getBitmap(View view) {
        return capture(view);
    }

    /** The share image screen's names (lorvivan.ShareImageActivity, as BannerConfig): capture, and BlurUtil's blur. */
    public static Bitmap captureView(View view) {
        return capture(view);
    }

    public static Bitmap blur(android.content.Context context, Bitmap source, int radius, boolean recycleSource) {
        return BlurUtil.blur(context, source, radius, recycleSource);
    }

    public static Bitmap capture(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
