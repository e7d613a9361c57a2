package app.ui.gallery.album.wallpaper.manager;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.core.util.common.AppHost;

/**
 * Sets a picture as the device's wallpaper through WallpaperManager. The target is 1 for the home
 * screen, 2 for the lock screen, 3 for both.
 */
public final class SystemWallpaperSetter {
    public static final int HOME = 1;
    public static final int LOCK = 2;
    public static final int BOTH = 3;

    public static final Companion INSTANCE = new Companion();

    private static SystemWallpaperSetter instance;

    private SystemWallpaperSetter() {
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized SystemWallpaperSetter instance() {
            if (instance == null) {
                instance = new SystemWallpaperSetter();
            }
            return instance;
        }
    }

    /** WallpaperManager's flags for a target: FLAG_SYSTEM, FLAG_LOCK or both. */
    public static int flagsOf(int target) {
        switch (target) {
            case HOME:
                return WallpaperManager.FLAG_SYSTEM;
            case LOCK:
                return WallpaperManager.FLAG_LOCK;
            case BOTH:
                return WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
            default:
                throw new IllegalArgumentException("wallpaper target must be 1, 2 or 3: " + target);
        }
    }

    /**
     * Sets the bitmap for the target, then runs onSuccess. When the system refuses (no permission, no
     * wallpaper service, I/O error) a toast says so and onSuccess does not run.
     */
    public void setWallpaper(Bitmap bitmap, int target, Function0<Unit> onSuccess) {
        int flags = flagsOf(target);
        try {
            WallpaperManager manager = WallpaperManager.getInstance(AppHost.getContext());
            manager.setBitmap(bitmap, null, true, flags);
        } catch (IOException | RuntimeException e) {
            AppHost.showToast("Could not set the wallpaper");
            return;
        }
        onSuccess.invoke();
    }
}
