/*
 * Static helpers over one preferences file named "odin", opened through CachedPreferences.open
 * with mode 0 on every call. Reads return fixed defaults when a key is missing. Each write takes
 * an editor, puts its changes and calls apply, which updates memory at once and persists in the
 * background. writeBundle lets a caller such as FrequencyTask store several typed values in one
 * apply. touchAll and remove do the same for stamping or deleting a batch of keys.
 */
package app.frequency.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import app.cache.store.prefs.CachedPreferences;

public class SharedPrefs {

    public static boolean readBoolean(Context context, String key) {
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        // Missing keys read as false here; readString gives "", readInt 0 and readLong 0L.
        return prefs.getBoolean(key, false);
    }

    @SuppressLint("ApplySharedPref")
    public static void writeBoolean(Context context,String key,boolean value){
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }


    public static String readString(Context context, String key) {
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        return prefs.getString(key, "");
    }

    @SuppressLint("ApplySharedPref")
    public static void writeString(Context context,String key,String value){
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key,value);
        editor.apply();
    }

    public static int readInt(Context context, String key) {
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        return prefs.getInt(key, 0);
    }

    @SuppressLint("ApplySharedPref")
    public static void writeInt(Context context,String key,int value) {
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key,value);
        editor.apply();
    }

    public static long readLong(Context context, String key) {
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        return prefs.getLong(key, 0L);
    }

    @SuppressLint("ApplySharedPref")
    public static void writeLong(Context context,String key,long value) {
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key,value);
        editor.apply();
    }


    @SuppressLint("ApplySharedPref")
    public static void increment(Context context, String statusKey) {
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Reads the current value, defaulting to 0, and stores it plus one, so a first call on a
        // missing key leaves 1.
        editor.putInt(statusKey, prefs.getInt(statusKey, 0) + 1);
        editor.apply();
    }

    // Stops without saving anything when a value of an unsupported type is met
    @SuppressLint("ApplySharedPref")
    public static void writeBundle(Context context,Bundle bundle) {
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            // A null value matches no instanceof check and ends the method through the final else,
            // as an unsupported type does.
            Object o = bundle.get(key);
            if (o instanceof Integer) {
                editor.putInt(key, ((Integer) o).intValue());
            } else if (o instanceof String) {
                editor.putString(key, ((String) o));
            } else if (o instanceof Long) {
                editor.putLong(key, ((Long) o).longValue());
            } else if (o instanceof Float) {
                editor.putFloat(key, ((Float) o).floatValue());
            } else if (o instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) o).booleanValue());
            } else if (o instanceof Set<?>) {
                // Any Set is passed to putStringSet as is; its element types are not checked here.
                editor.putStringSet(key, ((Set<String>) o));
            } else {
                return;
            }
        }
        // Reached only when every value had a supported type; all puts are then saved together.
        editor.apply();
    }


    @SuppressLint("ApplySharedPref")
    public static void touchAll(Context context,HashSet<String> keys){
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // now is read once, so every key in the set gets the same timestamp.
        long now = System.currentTimeMillis();
        for(String key:keys){
            editor.putLong(key,now);
        }
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void remove(Context context,String... keys) {
        // A null or empty key list returns before the preferences are opened.
        if (keys == null || keys.length <= 0) return;
        SharedPreferences prefs = CachedPreferences.open(context, "odin", 0);
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        // All removals are applied in one batch.
        editor.apply();
    }

}
