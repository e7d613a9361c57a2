/*
 * Keeps launch bookkeeping in preferences through PrefsStore: two timestamps and a launch count in
 * the primary store, and a boolean flag in the secondary store that is cached in static fields
 * after its first read.
 */
package app.info.store;

import app.cache.store.AppContextHolder;
import app.ui.gallery.Decryptor;

public class AppConfig {

    public static boolean loaded = false;
    public static boolean flag = true;


    static public long getFirstTime()
    {
        return PrefsStore.readLong(Decryptor.decrypt(""), 0);
    }

    static public long getSecondTime()
    {
        return PrefsStore.readLong(Decryptor.decrypt(""), 0);
    }

    static public int getLaunchCount()
    {
        return PrefsStore.readPrimaryInt(Decryptor.decrypt(""), 0);
    }

    static public void setLaunchCount(int sessionsCount)
    {
        PrefsStore.savePrimaryInt(Decryptor.decrypt(""), sessionsCount);
    }

    static public void setFirstTime(long firstSessionInstall)
    {
        PrefsStore.savePrimaryLong(Decryptor.decrypt(""), firstSessionInstall);
    }

    static public void setSecondTime(long secondSessionInstall)
    {
        PrefsStore.savePrimaryLong(Decryptor.decrypt(""), secondSessionInstall);
    }

    /**
     * Reads the stored flag at most once per process, defaulting to true; later calls return the
     * cached value.
     */
    public static synchronized boolean getFlag() {
        if (!loaded) {
            flag = PrefsStore.readSecondaryBoolean(Decryptor.decrypt(""), true);
            loaded = true;
        }
        return flag;
    }

    public static synchronized void setFlag(boolean value) {
        // The value is persisted only when storage is enabled, but the cached value always
        // changes, so getFlag returns it for the rest of the process.
        if (AppContextHolder.isStorageEnabled())
            PrefsStore.saveSecondaryBoolean(Decryptor.decrypt(""), value);
        flag = value;
        loaded = true;
    }
}
