package app.wallpaper.common.tracking;

import android.app.Application;

/** Event tracking for the wallpaper features: ready once the Application is given. */
public final class WallpaperTracker {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isReady() {
        return application != null;
    }
}
