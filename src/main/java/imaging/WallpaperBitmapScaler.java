package imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * Prepares a picture to be a wallpaper: one larger than the screen (in either direction) is scaled
 * down, keeping its proportions, so it is no more than about twice the screen; smaller ones pass
 * unchanged.
 */
public final class WallpaperBitmapScaler {
    public static final WallpaperBitmapScaler INSTANCE = new WallpaperBitmapScaler();

    private WallpaperBitmapScaler() {
    }

    public Bitmap process(Bitmap bitmap) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int max = 2 * Math.max(metrics.widthPixels, metrics.heightPixels);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= 0 || longest <= max) {
            return bitmap;
        }
        float scale = (float) max / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
