package app.ui.gallery.storage;

import android.content.Context;

/** Timestamps kept by key in a named SharedPreferences file. */
public final class TimestampPrefs {
    private TimestampPrefs() {
    }

    public static long readTimestamp(String file, Context context, String key, long defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void writeTimestamp(String file, Context context, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
