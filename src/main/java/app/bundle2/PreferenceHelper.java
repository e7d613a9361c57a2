package app.bundle2;

import android.content.Context;
import android.content.SharedPreferences;

/** The crash reporter's preferences: last crash and restart times, counters, version. */
public final class PreferenceHelper {
    static final String PREFS = "crash_reporter";
    static final String KEY_VERSION = "version_code", KEY_LAST_CRASH = "last_crash_time",
            KEY_LAST_RESTART = "last_restart_time", KEY_WRAP = "wrap_mode",
            KEY_SENDING = "sending_crash", KEY_HANDLED = "crash_handled";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True when the version is the one stored last time; a new version is stored (debug: always new). */
    public static boolean checkVersion(Context context, boolean debug, int versionCode) {
        int stored = prefs(context).getInt(KEY_VERSION, -1);
        if (!debug && stored == versionCode) return true;
        prefs(context).edit().putInt(KEY_VERSION, versionCode).apply();
        return false;
    }

    public static void setLastCrashTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_CRASH, time).apply();
    }

    public static void setLastRestartTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_RESTART, time).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** The crash state is cleared: no last crash or restart, nothing being sent. */
    public static void clearCrashState(Context context) {
        prefs(context).edit().remove(KEY_LAST_CRASH).remove(KEY_LAST_RESTART).remove(KEY_SENDING).apply();
    }

    /** The user asked to send the report (true) until it is sent. */
    public static void setSendingCrash(Context context, boolean sending) {
        prefs(context).edit().putBoolean(KEY_SENDING, sending).apply();
    }

    /** The report was sent: the time is kept and nothing is being sent any more. */
    public static void markHandled(Context context) {
        prefs(context).edit().putLong(KEY_HANDLED, System.currentTimeMillis()).putBoolean(KEY_SENDING, false).apply();
    }

    /** Whether caught throwables are reported too (off unless set). */
    public static boolean getWrapMode(Context context) {
        return prefs(context).getBoolean(KEY_WRAP, false);
    }
}
