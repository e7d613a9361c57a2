package app2.ui.gallery.settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.ui.gallery.Decryptor;

import app.cache.store.AppContextHolder;

import app.ads.model.AbstractAdapter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Album {

    static {
        Decryptor.decrypt("");
        configKey = Decryptor.decrypt("");
    }

    public static final String configKey;

    // Reads the adapter's switch from the config, enabled unless set otherwise.
    public static boolean isEnabled(@NonNull AbstractAdapter<?, ?> adapter) {
        String key = adapter.getName() + Decryptor.decrypt("");
        return Boolean.parseBoolean(AppContextHolder.getConfig(
                configKey, key, Boolean.TRUE.toString()));
    }
}
