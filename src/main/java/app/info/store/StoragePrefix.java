package app.info.store;

import app.cache.store.AppContextHolder;

/** The prefix of the files ObjectFileStore writes: the app's package name. */
public final class StoragePrefix {
    public static String get() {
        return AppContextHolder.getContext().getPackageName();
    }
}
