/*
 * Wraps two SharedPreferences files obtained through CachedPreferences with the app context: a
 * primary file named by PREFS_NAME and a secondary file with its own decrypted name. Typed readers
 * return the given default when the key is missing, and each saver writes one key and applies it
 * at once.
 */
package app.info.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.store.AppContextHolder;
import app.cache.store.prefs.CachedPreferences;
import app.ui.gallery.Decryptor;

/**
 *
 * This class is used to store and retrieve values in shared preferences.
 */
public class PrefsStore {

    /**
     * Computed once at class load from StoragePrefix and the decrypted suffix, so the primary file
     * name stays fixed for the life of the process.
     */
    public static final String PREFS_NAME = StoragePrefix.get() + Decryptor.decrypt("");

    public static SharedPreferences primaryPrefs()
    {
        Context context = AppContextHolder.getContext();
        return CachedPreferences.getPreferences(context, PREFS_NAME);

    }

    /**
     * Changes made on the returned editor take effect only after apply or commit is called on it.
     */
    public static SharedPreferences.Editor primaryEditor()
    {
        Context context = AppContextHolder.getContext();
        return CachedPreferences.getPreferences(context, PREFS_NAME).edit();
    }

    public static SharedPreferences secondaryPrefs()
    {
        Context context = AppContextHolder.getContext();
        return CachedPreferences.getPreferences(context, Decryptor.decrypt(""));
    }

    public static SharedPreferences.Editor secondaryEditor()
    {
        Context context = AppContextHolder.getContext();
        return CachedPreferences.getPreferences(context, Decryptor.decrypt("")).edit();
    }

    static public long readLong(String key, long defaultValue)
    {
        return primaryPrefs().getLong(key, defaultValue);
    }

    static public void savePrimaryLong(String key, long value)
    {
        SharedPreferences.Editor editor = primaryEditor();
        editor.putLong(key, value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure to the caller.
        editor.apply();
    }

    static public long readSecondaryLong(String key, long defaultValue)
    {
        return secondaryPrefs().getLong(key, defaultValue);
    }

    static public void saveSecondaryLong(String key, long value)
    {
        SharedPreferences.Editor editor = secondaryEditor();
        editor.putLong(key, value);
        editor.apply();
    }


    static public int readPrimaryInt(String key, int defaultValue)
    {
        return primaryPrefs().getInt(key, defaultValue);
    }

    static public void savePrimaryInt(String key, int value)
    {
        SharedPreferences.Editor editor = primaryEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    static public boolean readPrimaryBoolean(String key, boolean defaultValue)
    {
        return primaryPrefs().getBoolean(key, defaultValue);
    }

    static public void savePrimaryBoolean(String key, boolean value)
    {
        SharedPreferences.Editor editor = primaryEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    static public boolean readSecondaryBoolean(String key, boolean defaultValue) {
        return secondaryPrefs().getBoolean(key, defaultValue);
    }

    static public void saveSecondaryBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = secondaryEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Only stages the value on the given editor; the caller must apply or commit it, which lets
     * several puts share one write.
     */
    static public void putInt(String key, int value, SharedPreferences.Editor editor) {
        editor.putInt(key, value);
    }

}
