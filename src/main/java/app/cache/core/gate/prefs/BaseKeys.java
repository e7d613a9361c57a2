package app.cache.core.gate.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.store.AppContextHolder;

/** The preferences LaunchTracker keeps its timestamp and counters in. */
public final class BaseKeys {
    static final String STATE = "launch_tracker", SETTINGS = "launch_tracker_counts";

    private static SharedPreferences prefs(String name) {
        return AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefsInstance() {
        return prefs(STATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return prefs(STATE).edit();
    }

    public static SharedPreferences getPrefs() {
        return prefs(SETTINGS);
    }

    public static SharedPreferences.Editor getSettingsEditor() {
        return prefs(SETTINGS).edit();
    }
}
