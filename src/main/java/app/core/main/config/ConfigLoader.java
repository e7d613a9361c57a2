package app.core.main.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Loads the app's remote-config defaults (asset remote_config.prop) once the full start-up runs. */
public final class ConfigLoader {
    public static final ConfigLoader instance = new ConfigLoader();

    private final Properties config = new Properties();
    private boolean loaded;

    public synchronized void load(Context context) {
        config.clear();
        try (InputStream in = context.getAssets().open("remote_config.prop")) {
            config.load(in);
        } catch (IOException noDefaults) {
            // no asset: every key takes its caller's default
        }
        loaded = true;
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized String get(String key, String defaultValue) {
        return config.getProperty(key, defaultValue);
    }
}
