/*
 * Stores int and long values in one private preferences file, opening it by name on every call.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
   public static SharedPreferences getPrefs(Context context) {
      return context.getSharedPreferences("nox_pref", Context.MODE_PRIVATE);
   }

   public static void putInt(Context context, String key, int value) {
      SharedPreferences.Editor editor = getPrefs(context).edit();
      editor.putInt(key, value);
      // apply() updates the in-memory values at once and writes to disk in the background, so the
      // caller does not wait for the write and gets no report if it fails.
      editor.apply();
   }

   public static int getInt(Context context, String key, int defValue) {
      return getPrefs(context).getInt(key, defValue);
   }

   public static long getLong(Context context, String key, long defValue) {
      return getPrefs(context).getLong(key, defValue);
   }

   public static void putLong(Context context, String key, long value) {
      SharedPreferences.Editor editor = getPrefs(context).edit();
      editor.putLong(key, value);
      editor.apply();
   }
}
