package app.download.core.task;

import android.content.Context;

import java.io.File;

import app.info.model.AppInfo;
import app.notification2.AppCacheStore;
import app.prefs.remote.PrefsStore;

/**
 * Downloads the APK of a package's update (the record the last update check kept) through the
 * provider's downloader into its download folder, and keeps the download's id by package, where the
 * installer follows it.
 */
public final class PluginDownloader {
    private final Context context;

    private PluginDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** It keeps nothing of its own: its records and ids are in the preferences. */
    public static PluginDownloader getInstance(Context context) {
        return new PluginDownloader(context);
    }

    private static DownloadManager manager() {
        return AppCacheStore.getInstance().getTaskHolder().getDownloadManager();
    }

    /**
     * Starts the download of the package's update (or lets the one under way go on): true while there
     * is a download to wait for, false when the APK is in place or no update is known.
     */
    public boolean download(String packageName, int versionCode, boolean userRequest, boolean showNotification) {
        AppInfo record = CacheHelper.loadRecord(context, packageName);
        if (record == null || record.storedVersionCode != versionCode || getDownloadedFile(packageName) != null) {
            return false;
        }
        long id = PrefsStore.getLong(context, CacheHelper.prefName(packageName), "id", -1L);
        if (id < 0 || !manager().isDownloading(context, id)) {
            id = manager().enqueue(context, record.url, record.fileName, record.title, !showNotification, false);
            PrefsStore.putLong(context, CacheHelper.prefName(packageName), "id", id);
        }
        return true;
    }

    /** Where an APK of this name is downloaded to. */
    public File getDownloadFile(String apkName) {
        return new File(manager().getNeptuneDownloadDir(context), apkName);
    }

    /** The package's update APK when it is downloaded in full, else null. */
    public File getDownloadedFile(String packageName) {
        AppInfo record = CacheHelper.loadRecord(context, packageName);
        if (record == null) {
            return null;
        }
        File file = getDownloadFile(record.fileName);
        long id = PrefsStore.getLong(context, CacheHelper.prefName(packageName), "id", -1L);
        return file.isFile() && !manager().isDownloading(context, id) ? file : null;
    }

    /** Keeps the downloaded APK as the one to install next. */
    public boolean queueInstall(String name, File file, boolean now) {
        PrefsStore.putString(context, CacheHelper.prefName(name), "install", file == null ? "" : file.getPath());
        return file != null && file.isFile();
    }

    /** Keeps where the download under way was asked for. */
    public void registerPending(String packageName, String source) {
        PrefsStore.putString(context, CacheHelper.prefName(packageName), "source", source);
    }
}
