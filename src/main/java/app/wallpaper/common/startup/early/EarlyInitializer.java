package app.wallpaper.common.startup.early;

import android.app.Application;

import app.cache.store.AppContextHolder;

/** First step of the full start-up: the settings facade gets the Application. */
public final class EarlyInitializer {
    public static void init(Application application) {
        AppContextHolder.attachContext(application);
    }
}
