/*
 * Thin wrapper over one private SharedPreferences file, read and written by key. Missing keys read
 * as 0, 0L or an empty string. Writes use apply(), so they are queued asynchronously rather than
 * committed before the method returns.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtils {
    public static final PrefsUtils INSTANCE = new PrefsUtils();

    public final long getLong(Context context, String key) {
        return getPrefs(context).getLong(key, 0L);
    }

    public final void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public final void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public final String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public final void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public final SharedPreferences getPrefs(Context context) {
        // Every accessor goes through this one fixed file name in MODE_PRIVATE, so all keys share
        // a single namespace.
        return context.getSharedPreferences("BZXQSpUtils", Context.MODE_PRIVATE);
    }

    public final int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    private PrefsUtils() {
    }
}
