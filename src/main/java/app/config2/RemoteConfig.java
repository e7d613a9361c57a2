package app.config2;

import app.cache.store.AppContextHolder;

/** Texts of the app's string resources, read through the application context. */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    public static String resolveString(int resId) {
        return getString(resId);
    }
}
