package app.download.core.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The installed-apps record store: a row for each package (its record, as CacheHelper.encode writes it,
 * and its version code), kept in the preferences "nox_installed".
 */
public final class CacheStore {
    private final SharedPreferences prefs;

    private CacheStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("nox_installed", Context.MODE_PRIVATE);
    }

    public static CacheStore getInstance(Context context) {
        return new CacheStore(context);
    }

    /** A package's row. */
    public static final class CacheKey {
        public final String packageName;
        public final String record;
        public final int version;

        CacheKey(String packageName, String record, int version) {
            this.packageName = packageName;
            this.record = record;
            this.version = version;
        }
    }

    public static CacheKey newKey(String packageName, String record, int version) {
        return new CacheKey(packageName, record, version);
    }

    /** A package was added: its row is written. */
    public void insert(CacheKey key) {
        write(key);
    }

    /** A package's version changed: its row is written over. */
    public void update(CacheKey key) {
        write(key);
    }

    private void write(CacheKey key) {
        prefs.edit().putString(key.packageName, key.record).putInt(key.packageName + ".version", key.version).apply();
    }
}
