/*
 * Sets the device wallpaper from a Bitmap through a WallpaperManager obtained from the application
 * context. setWallpaper reports failure by returning false. setWallpaperCompat returns true on
 * success and rethrows any failure unchanged, checked exceptions included.
 */
package app.json.core.model.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

public final class WallpaperSetter {
    /**
     * Single shared instance; the class keeps no state.
     */
    public static final WallpaperSetter INSTANCE = new WallpaperSetter();

    public final boolean setWallpaper(Context context, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(context, Decryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(bitmap, Decryptor.decrypt(""));
        // The manager is obtained from the application context rather than directly from the
        // context the caller passed.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        try {
            wallpaperManager.setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean setWallpaperCompat(Context context, Bitmap bitmap) {
        try {
            Context context2 = context;
            Bitmap bitmap2 = bitmap;
            Intrinsics.checkNotNullParameter(context2, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(bitmap2, Decryptor.decrypt(""));
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
            // The four-argument setBitmap exists from API 24. A null crop hint uses the whole
            // bitmap, true allows the wallpaper to be backed up, and flag 2
            // (WallpaperManager.FLAG_LOCK) targets the lock screen. Below API 24, only the plain
            // setBitmap is called.
            if (Build.VERSION.SDK_INT >= 24) {
                wallpaperManager.setBitmap(bitmap2, null, true, 2);
            } else {
                wallpaperManager.setBitmap(bitmap2);
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
