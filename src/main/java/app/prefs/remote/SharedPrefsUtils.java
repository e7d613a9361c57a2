/*
 * Static helpers that read, write, remove and clear values in a named SharedPreferences file, and
 * each call reopens the file through getSharedPrefs in MODE_PRIVATE, unlike SharedPrefsFactory's
 * multi-process mode. The single-value writes, putStringSet, remove and clear use apply, so the
 * change shows in memory at once and reaches disk in the background. putAll and putBundle use
 * commit, which writes synchronously on the calling thread.
 */
package app.prefs.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public class SharedPrefsUtils {
  public static void putInt(Context context, String fileName, String key, int value) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor e = sp.edit();
    e.putInt(key, value);
    e.apply();
  }

  public static void putLong(Context context, String fileName, String key, long value) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor e = sp.edit();
    e.putLong(key, value);
    e.apply();
  }

  public static void putFloat(Context context, String fileName, String key, float value) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor e = sp.edit();
    e.putFloat(key, value);
    e.apply();
  }

  public static void putBoolean(Context context, String fileName, String key, boolean value) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor e = sp.edit();
    e.putBoolean(key, value);
    e.apply();
  }

  /**
   * SharedPreferences treats a null value like remove, so the key is deleted rather than stored as
   * null.
   */
  public static void putString(Context context, String fileName, String key, String value) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor e = sp.edit();
    e.putString(key, value);
    e.apply();
  }

  public static void putAll(Context context, String fileName, Map value) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor e = sp.edit();
    // Every key and value is cast to String, so a non-String entry throws ClassCastException
    // before commit and none of the map's entries are written.
    for (Object key : value.keySet()) {
      e.putString((String) key, (String) value.get(key));
    }
    e.commit();
  }

  public static void putBundle(Context context, String fileName, Bundle bundle) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor ed = sp.edit();
    // Only Integer, String, Long, Float and Boolean values are copied. Doubles, arrays, nested
    // bundles and nulls match no branch and are skipped without error.
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);

      if (value instanceof Integer) {
        ed.putInt(key, (Integer) value);
      }
      else if (value instanceof String) {
        ed.putString(key, (String) value);
      }
      else if (value instanceof Long) {
        ed.putLong(key, (Long) value);
      }
      else if (value instanceof Float) {
        ed.putFloat(key, (Float) value);
      }
      else if (value instanceof Boolean) {
        ed.putBoolean(key, (Boolean) value);
      }
    }
    ed.commit();
  }

  /**
   * The typed getters return the default when the key is absent. If the key was stored under a
   * different type, SharedPreferences throws ClassCastException.
   */
  public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    return sp.getBoolean(key, defValue);
  }

  public static long getLong(Context context, String fileName, String key, long defaultValue) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    return sp.getLong(key, defaultValue);
  }

  public static Set<String> getStringSet(Context context, String fileName, String key) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    // Returns null when the key is absent. Under the SharedPreferences contract the returned set
    // must not be modified.
    return sp.getStringSet(key, null);
  }

  public static void putStringSet(Context context, String fileName, String key, Set<String> value) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor e = sp.edit();
    e.putStringSet(key, value);
    e.apply();
  }

  public static float getFloat(Context context, String fileName, String key, float defaultValue) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    return sp.getFloat(key, defaultValue);
  }

  public static boolean contains2(Context context, String fileName, String key) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    return sp.contains(key);
  }

  public static int getInt(Context context, String fileName, String key, int defaultValue) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    return sp.getInt(key, defaultValue);
  }

  public static String getString(Context context, String fileName, String key, String defaultValue) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    return sp.getString(key, defaultValue);
  }

  /**
   * Returns each stored entry with its original type, and this map must not be modified either.
   */
  public static Map<String, ?> getAll(Context context, String fileName) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    return sp.getAll();
  }

  public static void remove(Context context, String fileName, String key) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove(key);
    editor.apply();
  }

  public static void clear(Context context, String fileName) {
    SharedPreferences sp = getSharedPrefs(context, fileName);
    SharedPreferences.Editor editor = sp.edit();
    editor.clear();
    editor.apply();
  }

  /**
   * Prefers the application context and falls back to the argument when getApplicationContext
   * returns null.
   */
  public static final SharedPreferences getSharedPrefs(Context context, String fileName) {
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      appContext = context;
    }
    return appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }
}
