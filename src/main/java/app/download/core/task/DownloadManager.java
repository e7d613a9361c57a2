/*
 * Abstract base for a download backend. Subclasses supply enqueueing, status queries, status codes
 * and local-file lookup, while this class keeps the listener list, fans lifecycle events out to
 * it, picks the download directory and prunes old files. Every notify method copies the list under
 * the lock and then calls listeners outside it, so a listener may add or remove itself during a
 * callback. notifyDownloadSuccess first looks up, in PrefsStore, the item whose stored long
 * matches the id, and broadcasts within this package before telling listeners.
 */
package app.download.core.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.notification2.AppCacheStore;
import app.ui.gallery.Decryptor;

import lib.common.util.helpers.FileHelper;
import lib.common.util.helpers.PermissionHelper;
import app.prefs.remote.PrefsStore;

public abstract class DownloadManager {

    // 下载成功广播
    public static final String ACTION_DOWNLOAD_SUCCESS(String packageName) {
        return packageName + Decryptor.decrypt("");
    }

    /**
     * Guarded by this object's monitor in the methods below; addReporter rejects null but accepts
     * duplicates, and each copy receives every event.
     */
    public List<ProgressListener> reporters = new ArrayList<>();

    /**
     * The copy lets the notify loops iterate without holding the lock, so concurrent add or remove
     * cannot raise ConcurrentModificationException mid-loop.
     */
    private synchronized Collection<ProgressListener> getReporters() {
        return new ArrayList<>(reporters);
    }

    /**
     * Returns false only for null; otherwise ArrayList.add always returns true.
     */
    public synchronized boolean addReporter(ProgressListener reporter) {
        if (reporter == null) {
            return false;
        }
        return reporters.add(reporter);
    }

    /**
     * 根据文件名、标题、下载url下载文件
     *
     * @return 返回下载的id
     */
    public abstract long enqueue(Context context, String fileName, String title, String url, boolean allowOverType, boolean showNotification);

    /**
     * 根据文件名、标题、下载url下载文件
     *
     * @return 返回下载的id
     */
    public abstract long enqueue(Context context, String fileName, String title, String url, String forceMimeType, boolean allowMobile, boolean showNotification);

    /**
     * 下载状态
     */
    public abstract int queryDownloadStatus(Context context, long id);

    /**
     * 取消下载
     */
    public abstract void cancel(Context context, long id);

    /**
     * Returns false when the directory is absent, not a directory, or cannot be listed; otherwise
     * true, even if some deletions failed.
     */
    public boolean clearUnUsedFiles(Context context) {
        // The path comes from getNeptuneDownloadDir, which never creates the directory, so this
        // returns false until something else has created it.
        File dir = new File(getNeptuneDownloadDir(context));
        if (dir.isDirectory() && dir.exists()) {
            File[] fileArr = dir.listFiles();
            if (fileArr == null) {
                return false;
            }
            for (File file : fileArr) {
                if (file != null) {
                    String fileName = file.getName();
                    // The extension runs from the last dot and is lowercased, so "a.b.TXT" yields
                    // ".txt"; a name with no dot skips the keep check, and a name starting with
                    // its only dot yields the whole name.
                    int index = fileName.lastIndexOf('.');
                    if (index > -1) {
                        String extension = file.getName().substring(index);
                        if (extension.toLowerCase().equals(Decryptor.decrypt(""))) {
                            continue;
                        }
                    }
                    // Any other file last modified more than 15 days ago (1,296,000,000 ms) is
                    // deleted. File.lastModified returns 0 on error, which always counts as old.
                    // An IOException is swallowed so one failure does not stop the loop.
                    if (System.currentTimeMillis() - file.lastModified() > TimeUnit.DAYS.toMillis(15)) {
                        try {
                            FileHelper.delete(file);
                        } catch (IOException e) {
                            //ignore
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    public abstract boolean isDownloaded(Context context, long id);

    public abstract boolean isDownloading(Context context, long processId);

    public abstract boolean isDownloading(int status);

    /**
     * 状态下载中
     */
    public abstract int statusStart();

    /**
     * 下载完成
     */
    public abstract int statusFinish();

    /**
     * 下载失败
     */
    public abstract int statusFailed();

    /**
     * 下载暂停
     */
    public abstract int statusPause();

    public abstract File queryDownloadLocalFile(Context context, long taskId);

    /**
     * On API 30 and higher this uses the app-specific external Downloads folder with no permission
     * check. Earlier versions use a package-named folder under public Downloads when the
     * permission is granted, and otherwise a subfolder of the cache directory. It only builds the
     * path and never creates the folder.
     */
    public String getNeptuneDownloadDir(Context context) {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            int result = PermissionHelper.checkPermission(context, Decryptor.decrypt(""));
            if (result == PackageManager.PERMISSION_GRANTED) {
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                dir = new File(file, context.getPackageName());
            } else {
                // 用私有目录替代
                dir = new File(context.getCacheDir(), Decryptor.decrypt(""));
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * Listeners run on the caller's thread in registration order; an exception from one skips the
     * remaining listeners for that event.
     */
    public final void notifyDownloadCreate(long id) {
        for (ProgressListener reporter : getReporters()) {
            reporter.onDownloadCreate(id);
        }
    }

    public final void notifyStartDownloadPrepared(long id, String url) {
        for (ProgressListener reporter : getReporters()) {
            reporter.onDownloadPrepared(id, url);
        }
    }

    public final void notifyDownloadStart(long id) {
        for (ProgressListener reporter : getReporters()) {
            reporter.onDownloadStart(id);
        }
    }

    public final void notifyDownloadOnWait(long id, int position) {
        for (ProgressListener reporter : getReporters()) {
            reporter.onDownloadWait(id, position);
        }
    }

    public final void notifyDownloadFailed(long id, String title) {
        for (ProgressListener reporter : getReporters()) {
            reporter.onDownloadFailed(id, title);
        }
    }

    /**
     * Uses the application Context from AppCacheStore rather than a parameter; the broadcast goes
     * out only when an item matches id, while listeners are notified either way, after it.
     */
    public final void notifyDownloadSuccess(long id, String title) {
        Context context = AppCacheStore.getInstance().getContext();
        String ident = findFinishedFile(context, id);
        if (!TextUtils.isEmpty(ident)) {
            String action = ACTION_DOWNLOAD_SUCCESS(ident);
            Intent intent = new Intent(action);
            // The matched item travels as an extra under a key from Decryptor, alongside being
            // part of the action itself.
            intent.putExtra(Decryptor.decrypt(""), ident);
            // setPackage restricts delivery to receivers inside this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        for (ProgressListener reporter : getReporters()) {
            reporter.onDownloadSuccess(id, title);
        }
    }

    public final void notifyDownloadPaused(long id) {
        for (ProgressListener reporter : getReporters()) {
            reporter.onDownloadPaused(id);
        }
    }

    public final void notifyProgressChanged(long id, long progress, long max) {
        for (ProgressListener reporter : getReporters()) {
            reporter.onProgress(id, progress, max);
        }
    }

    /**
     * Removes only the first equal entry, so a listener added twice stays registered once.
     */
    public synchronized boolean removeReporter(ProgressListener reporter) {
        return reporters.remove(reporter);
    }

    /**
     * Scans a string list from PrefsStore. For each item, it reads a long via PrefsStore.getLong
     * under the name from CacheHelper.prefsNameOf(item), with -1 as the default, and returns the
     * first item whose value equals id; for example, with id 42 and items a (no value, so -1) and
     * b (42), it returns b. It returns null when the list is absent or nothing matches, and an id
     * of -1 matches any item without a stored value. It shares the reporter lock, so add and
     * remove wait while it runs.
     */
    private synchronized String findFinishedFile(Context context, long id) {
        String result = null;
        List<String> res = PrefsStore.getStringList(context, Decryptor.decrypt(""), Decryptor.decrypt(""));
        if (res != null) {
            for (String item : res) {
                String ext = CacheHelper.prefsNameOf(item);
                long value = PrefsStore.getLong(context, ext, Decryptor.decrypt(""), -1);
                if (value == id) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }
}
