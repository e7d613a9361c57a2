package app.download.core.task;

import android.content.Context;

import com.google.gson.Gson;

import app.config.keys.ConstantsView;
import app.config.keys.PushBroadcastHelper;
import app.prefs.remote.PrefsStore;

/** Where the update SDK keeps what it knows of a package: its preferences file, its update record. */
public final class CacheHelper {
    private CacheHelper() {
    }

    public static String prefName(String packageName) {
        return "nox_" + packageName;
    }

    public static String prefsNameOf(String packageName) {
        return prefName(packageName);
    }

    /** The package's update as the last check found it, else a record of the package alone. */
    public static CacheRecord loadRecord(Context context, String packageName) {
        for (ConstantsView item : PushBroadcastHelper.getRegisteredItems(context)) {
            if (packageName.equals(item.packageName)) {
                return new CacheRecord(item);
            }
        }
        ConstantsView unknown = new ConstantsView();
        unknown.packageName = packageName;
        return new CacheRecord(unknown);
    }

    /** A record as the installed-apps record store (CacheStore) keeps it. */
    public static String encode(CacheRecord record) {
        return new Gson().toJson(record);
    }

    /** When the user last took the package's prompt. */
    public static void recordShow(Context context, String packageName) {
        PrefsStore.putLong(context, prefName(packageName), "shown", System.currentTimeMillis());
    }
}
