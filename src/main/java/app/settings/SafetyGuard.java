package app.settings;

import android.content.Context;

import app.config.keys.AssetReader;

/** The ad networks' safety switches: remote-config flags, off when unset. */
public final class SafetyGuard {
    public static final SafetyGuard INSTANCE = new SafetyGuard();

    public static SafetyGuard getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isEnabled(String key) {
        return Boolean.parseBoolean(AssetReader.INSTANCE.getString(key, "false"));
    }
}
