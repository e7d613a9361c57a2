package app.bootstrap.Album.Album;

import android.content.res.Resources;

/** The screen's size in pixels. */
public final class CacheFileInfo {
    private CacheFileInfo() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The name the photo picker uses. */
    public static int screenWidth() {
        return getScreenWidth();
    }
}
