/*
 * Helpers that locate, inspect, delete and queue the update APK; files are resolved by name
 * through PluginDownloader.
 */
package app.image2;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

import java.io.File;

import app.config4.PackageUtils;
import app.prefs.remote.PrefsStore;
import app.info.model.AppInfo;
import app.notification2.AppCacheStore;
import app.download.core.task.CacheHelper;
import app.download.core.task.DownloadManager;
import app.download.core.task.PluginDownloader;

public class ApkUtils {
    public static File getApkFileByName(Context context, String apkName) {
        return PluginDownloader.getInstance(context).getDownloadFile(apkName);
    }

    /**
     * Returns -1 when the package manager cannot parse the archive.
     */
    public static int getApkVersionCode(Context context, String apkPath) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (packageInfo == null) {
            return -1;
        }
        return packageInfo.versionCode;
    }

    public static void deleteApk(Context context, AppInfo appInfo) {
        File file = ApkUtils.getApkFile(context, appInfo);
        if (file != null) {
            file.delete();
        }
    }

    public static boolean tryQueueInstall(Context context, AppInfo appInfo) {
        DownloadManager downloadManager = AppCacheStore.getInstance().getTaskHolder().getDownloadManager();
        if (downloadManager != null) {
            // The download id is stored in prefs keyed by the APK file name; -1 means none was
            // recorded.
            long downloadId = PrefsStore.getLong(context, CacheHelper.prefName(appInfo.fileName), "id", -1L);
            // While that download still runs, nothing is queued and false is returned.
            if (downloadId >= 0L
                    && downloadManager.isDownloading(downloadManager.queryDownloadStatus(context, downloadId))) {
                return false;
            }
        }
        // Otherwise the file found by name is queued; getApkFile may return null.
        return PluginDownloader.getInstance(context).queueInstall(appInfo.fileName, ApkUtils.getApkFile(context, appInfo), false);
    }

    public static String getApkSignature(Context context, String apkPath) {
        PackageInfo packageInfo = null;
        try {
            // Flag 64 is GET_SIGNATURES, so the parsed info carries signatures; a parse failure
            // leaves packageInfo null and the method returns null.
            packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 64);
        }
        catch (Exception e) {
            // empty catch block
        }
        return packageInfo != null ? PackageUtils.computeSignatureHash(packageInfo.signatures) : null;
    }

    public static String getFileHash(Context context, String string) {
        return PackageUtils.computeFileHash(context, string);
    }

    /** The update's APK is downloaded in full. */
    public static boolean isDownloaded(Context context, AppInfo appInfo) {
        // Looks up by packageName, whereas getApkFile resolves by fileName.
        return PluginDownloader.getInstance(context).getDownloadedFile(appInfo.packageName) != null;
    }

    @Nullable
    public static File getApkFile(Context context, AppInfo appInfo) {
        return ApkUtils.getApkFileByName(context, appInfo.fileName);
    }
}
