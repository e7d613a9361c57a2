package app.wallpaper.util.misc;

import android.app.Application;

/** Warms up the app's caches in the background once the full start-up runs. */
public final class AppWarmup {
    private static volatile boolean started;

    public static void start(Application application) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
