/*
 * Opens a named SharedPreferences file in multi-process mode. It uses the application context when
 * one exists and falls back to the given context otherwise.
 */
package app.prefs.remote;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsFactory {
  public static final SharedPreferences getSharedPrefs(Context context, String fileName) {
    Context appContext = context.getApplicationContext();
    if (appContext == null) {
      appContext = context;
    }
    return appContext.getSharedPreferences(
        fileName, Context.MODE_MULTI_PROCESS);
  }
}
