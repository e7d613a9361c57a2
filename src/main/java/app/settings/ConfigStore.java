package app.settings;

import android.content.Context;

import app.config.keys.AssetReader;

/** The ad settings the mediation is configured with: remote-config values, "" when unset. */
public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance(Context context) {
        return INSTANCE;
    }

    public String getString(String key) {
        return AssetReader.INSTANCE.getString(key, "");
    }
}
