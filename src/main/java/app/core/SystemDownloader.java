/*
 * Implements DownloadManager on top of AppConfig: enqueue builds a request into the download
 * directory, the query methods read the first row for an id from an AppConfig cursor, and
 * AppConfig listener callbacks reach the base class notify methods through the static dispatch
 * helpers. Status codes are plain ints shared between the cursor's status column and the
 * statusStart, statusPause, statusFinish and statusFailed values. Each instance registers its
 * listener once during construction.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.cache.store.AppContextHolder;
import app.download.core.task.DownloadManager;
import app.download2.DownloadInfo;
import app.download3.ActionListener;
import app.download3.AppConfig;

/**
 * Downloads applications through {@link AppConfig}.
 */
public class SystemDownloader extends DownloadManager {

    /**
     * Per instance, so it only stops one object from registering its listener twice; a new
     * instance registers again.
     */
    public boolean initialized = false;

    /**
     * The listener field's initializer runs before this constructor body, so the field is already
     * set when initListener registers it.
     */
    public SystemDownloader() {
        synchronized (SystemDownloader.class) {
            initListener(AppContextHolder.getContext());
        }
    }

    public final void initListener(Context context) {

        // Locking this makes the check-and-set of initialized atomic, so concurrent calls on one
        // object add the listener at most once.
        synchronized (this) {

            if (!initialized) {
                initialized = true;
                AppConfig.getInstance(context).addListener(listener);
            }
        }
    }

    @Override
    public void cancel(Context context, long id) {
        AppConfig manager = AppConfig.getInstance(context);
        manager.remove(id);
    }

    /**
     * True only when the first row for the id has status 8, the value statusFinish returns; a
     * negative id, a null cursor or no row all give false, and any opened cursor is closed.
     */
    @Override
    public boolean isDownloaded(Context context, long id) {
        if (id < 0) {
            return false;
        }
        AppConfig manager = AppConfig.getInstance(context);
        AppConfig.Query query = new AppConfig.Query();
        query.setFilterById(id);
        boolean finish = false;
        Cursor cursor = manager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    finish = status == 8;
                }
            } finally {
                cursor.close();
            }
        }
        return finish;
    }

    /**
     * Same lookup as isDownloaded, but the row's status is judged by isDownloading(int), so a
     * paused download (status 4) also counts as downloading.
     */
    @Override
    public boolean isDownloading(Context context, long id) {
        if (id < 0) {
            return false;
        }
        AppConfig manager = AppConfig.getInstance(context);
        AppConfig.Query query = new AppConfig.Query();
        query.setFilterById(id);
        boolean downloading = false;
        Cursor cursor = manager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    downloading = isDownloading(status);
                }
            } finally {
                cursor.close();
            }
        }
        return downloading;
    }

    /**
     * Takes the local_uri column of the first row and keeps only its path part; with no cursor, no
     * row or an empty path the result is null instead of a File.
     */
    @Override
    public File queryDownloadLocalFile(Context context, long id) {
        AppConfig manager = AppConfig.getInstance(context);
        AppConfig.Query query = new AppConfig.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);
        String localUri = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    localUri = Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri"))).getPath();
                }
            } finally {
                cursor.close();
            }
        }
        return TextUtils.isEmpty(localUri) ? null : new File(localUri);
    }

    /**
     * The fallback equals statusFailed, so callers comparing against statusFailed treat an unknown
     * id like a failed download.
     */
    @Override
    public int queryDownloadStatus(Context context, long id) {
        AppConfig manager = AppConfig.getInstance(context);
        AppConfig.Query query = new AppConfig.Query();
        query.setFilterById(id);
        Cursor cursor = manager.query(query);
        // failed status unless the download is found
        int status = 16;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex("status"));
                }
            } finally {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Any file already at the target name is deleted first so the new download does not meet an
     * old copy; the request stays out of the downloads UI, and the id AppConfig returns is what
     * the query and cancel methods take.
     */
    @Override
    public long enqueue(Context context, String url, String apkName, String requestTitle, String mimeType, boolean notify, boolean onlyOnWiFi) {
        AppConfig manager = AppConfig.getInstance(context);
        AppConfig.Request request = new AppConfig.Request(Uri.parse(url));
        File file = new File(getNeptuneDownloadDir(context), apkName);
        if (file.exists()) file.delete();
        request.setDestinationInExternalFilesDir(getNeptuneDownloadDir(context), apkName);
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(notify ? 2 : 1);
        request.setAllowedNetworkTypes(onlyOnWiFi ? 2 : -1);
        request.setTitle(requestTitle);
        request.setMimeType(mimeType);
        return manager.enqueue(request);
    }

    /**
     * Convenience overload that fixes the MIME type to the Android APK type.
     */
    @Override
    public long enqueue(Context context, String url, String apkName, String requestTitle, boolean notify, boolean onlyOnWiFi) {
        return enqueue(context, url, apkName, requestTitle, "application/vnd.android.package-archive", notify, onlyOnWiFi);
    }

    /**
     * Relays AppConfig events to this instance's notify methods; cancel and delete events are not
     * relayed.
     */
    public final ActionListener listener = new ActionListener() {

        @Override
        public void onSuccess(DownloadInfo task) {
            dispatchSuccess(SystemDownloader.this, (int) task.id, task.path);
        }

        @Override
        public void onWait(DownloadInfo task) {
            if (task != null) {
                dispatchWait(SystemDownloader.this, task.id, task.waitCode);
            }
        }

        @Override
        public void onFailed(DownloadInfo task) {
            if (task != null) {
                dispatchFailed(SystemDownloader.this, (int) task.id, task.reason);
            }
        }

        @Override
        public void onCreate(long id) {
            dispatchCreate(SystemDownloader.this, id);
        }

        @Override
        public void onStart(long id) {
            dispatchStart(SystemDownloader.this, id);
        }

        @Override
        public void onCancel(DownloadInfo task) {
        }

        @Override
        public void onPause(DownloadInfo task) {
            dispatchPause(SystemDownloader.this, task.id);
        }

        @Override
        public void onProgress(DownloadInfo task) {
            if (task != null) {
                dispatchProgress(SystemDownloader.this, (int) task.id, task.bytesDone, task.bytesTotal);
            }
        }

        @Override
        public void onDelete(long id) {
        }
    };

    /**
     * These helpers forward to the notify methods inherited from DownloadManager, which take long
     * ids, so the int casts in the listener widen back to long here.
     */
    public static void dispatchSuccess(SystemDownloader downloader, long id, String path) {
        downloader.notifyDownloadSuccess(id, path);
    }

    public static void dispatchWait(SystemDownloader downloader, long id, int wait) {
        downloader.notifyDownloadOnWait(id, wait);
    }

    public static void dispatchFailed(SystemDownloader downloader, long id, String reason) {
        downloader.notifyDownloadFailed(id, reason);
    }

    public static void dispatchCreate(SystemDownloader downloader, long id) {
        downloader.notifyDownloadCreate(id);
    }

    public static void dispatchStart(SystemDownloader downloader, long id) {
        downloader.notifyDownloadStart(id);
    }

    public static void dispatchPause(SystemDownloader downloader, long id) {
        downloader.notifyDownloadPaused(id);
    }

    public static void dispatchProgress(SystemDownloader downloader, long id, long bytesDone, long totalBytes) {
        downloader.notifyProgressChanged(id, bytesDone, totalBytes);
    }

    /**
     * These four codes are the same values the status column is read against here, such as 8
     * tested in isDownloaded and 16 used as the default in queryDownloadStatus.
     */
    @Override
    public int statusStart() {
        return 2;
    }

    @Override
    public int statusPause() {
        return 4;
    }

    @Override
    public int statusFinish() {
        return 8;
    }

    @Override
    public int statusFailed() {
        return 16;
    }

    /**
     * For example statusPause (4) gives true, while statusFinish (8) and statusFailed (16) give
     * false.
     */
    @Override
    public boolean isDownloading(int status) {
        switch (status) {
            case 1:
            case 4:
            case 2:
            case 32:
            case 64:
                return true;
            default:
                return false;
        }
    }
}
