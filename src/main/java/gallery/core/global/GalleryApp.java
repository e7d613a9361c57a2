package gallery.core.global;

import android.content.Context;

import app.cache.store.AppContextHolder;

/** The application context under the name the purchase prompt reads it by (start-up attaches it). */
public final class GalleryApp {
    private GalleryApp() {
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
