package app.ads.mediation.settings;

import android.content.Context;

import app.config.keys.AssetReader;

/** The mediation's engineering switches: remote-config flags, off when unset. */
public final class EngineerSettings {
    public static final EngineerSettings INSTANCE = new EngineerSettings();

    public static EngineerSettings getInstance(Context context) {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(AssetReader.INSTANCE.getString(key, "false"));
    }
}
