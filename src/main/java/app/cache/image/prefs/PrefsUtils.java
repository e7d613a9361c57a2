package app.cache.image.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility to handle Shared preferences. All Static methods.
 */
public class PrefsUtils {

    /**
     * Save A Boolean key, val in Preferences denoted by tag.
     */
    public static void putBoolean(final String tag, final Context context, final String key, final boolean val) {
        // apply writes to disk asynchronously; a read right after sees the new value in memory
        // while the disk write may still be pending.
        edit(context, tag).putBoolean(key, val).apply();
    }

    /**
     * Get the Boolean value corresponding to key in Preferences denoted by tag.
     */
    public static boolean getBoolean(final String tag, final Context context, final String key, final boolean defValue) {
        // Returns defValue when the key is missing; a key stored under another type throws
        // ClassCastException.
        return getPrefs(context, tag).getBoolean(key, defValue);
    }

    /**
     * Save A long key, val in Preferences denoted by tag.
     */
    public static void putLong(final String tag, final Context context, final String key, final long val) {
        edit(context, tag).putLong(key, val).apply();
    }

    /**
     * Get the long value corresponding to key in Preferences denoted by tag.
     */
    public static long getLong(final String tag, final Context context, final String key, final long defValue) {
        return getPrefs(context, tag).getLong(key, defValue);
    }

    /**
     * Each tag names its own private preferences file; the same tag opens the same file.
     */
    public static SharedPreferences getPrefs(final Context context, final String tag) {
        return context.getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    /**
     * Save A int key, val in Preferences denoted by tag.
     */
    public static void putInt(final String tag, final Context context, final String key, final int val) {
        edit(context, tag).putInt(key, val).apply();
    }

    /**
     * Get the int value corresponding to key in Preferences denoted by tag.
     */
    /** getInt under the name app.ui.util.ConfigKeys reads by. */
    public static int getInt2(String tag, Context context, String key, int defValue) {
        return getInt(tag, context, key, defValue);
    }

    public static int getInt(final String tag, final Context context, final String key, final int defValue) {
        return getPrefs(context, tag).getInt(key, defValue);
    }

    /**
     * Remove the key from Preferences denoted by tag.
     */
    public static void remove(final String tag, final Context context, final String key) {
        edit(context, tag).remove(key).apply();
    }

    /**
     * Every call opens a new editor, so each put or remove is applied on its own.
     */
    public static SharedPreferences.Editor edit(final Context context, final String tag) {
        return getPrefs(context, tag).edit();
    }
}
