package app.data.local.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.config.AppHolder;

/**
 * The app's small key-value cache (flags such as "keyNewUserGuide"). Values live in the
 * SharedPreferences file "cache_entry" once the application context is known (AppHolder), and in
 * memory before that.
 */
public final class CacheEntry {
    private static final CacheEntry INSTANCE = new CacheEntry();
    private final Map<String, Object> memory = new HashMap<>();

    private CacheEntry() {
    }

    public static CacheEntry getInstance() {
        return INSTANCE;
    }

    /** The name the older home (lorvivan.MainActivity) uses for getInstance. */
    public static CacheEntry get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppHolder.getContext();
        return context == null ? null : context.getSharedPreferences("cache_entry", Context.MODE_PRIVATE);
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            return prefs.getBoolean(key, defValue);
        }
        Object value = memory.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }


    public synchronized String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            return prefs.getString(key, defValue);
        }
        Object value = memory.get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Whether a value is stored under key. */
    public synchronized boolean hasKey(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.contains(key) : memory.containsKey(key);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /** Stores a Boolean or a String (the value's own type). */
    public synchronized void put(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value == null ? null : String.valueOf(value));
            }
            editor.apply();
        } else {
            memory.put(key, value);
        }
    }
}
