package o.n.e.d;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.File;

import app.cache.store.AppContextHolder;
import app.download3.ActionListener;
import app.download3.AppConfig;
import app.download2.DownloadInfo;
import app.download.core.task.DownloadManager;

/**
 *
 * 下载代码的默认实现。
 */
@Keep
public class ADL extends DownloadManager {

    public static final String TAG = "DefaultDownloader";
    public static final boolean DEBUG = false;

    /**
     * Per-instance flag: it stops one instance from registering twice, but every new ADL adds its
     * own listener.
     */
    public boolean mIsListenerAdded = false;
    /**
     * Forwards AppConfig callbacks to the DownloadManager notify methods. Cancel and remove events
     * are not forwarded, and progress, wait and failure events with null info are dropped.
     */
    public ActionListener mDownloadListener = new ActionListener() {

        @Override
        public void onCreate(long id) {

            notifyDownloadCreate(id);
        }

        @Override
        public void onStart(long id) {

            notifyDownloadStart(id);
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                notifyProgressChanged((int) downloadInfo.id, downloadInfo.bytesDownloaded, downloadInfo.bytesTotal);
            }
        }

        @Override
        public void onSuccess(DownloadInfo downloadInfo) {
            notifyDownloadSuccess((int) downloadInfo.id, downloadInfo.localPath);
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {

            notifyDownloadPaused(downloadInfo.id);
        }

        @Override
        public void onCancelled(long id) {

        }

        @Override
        public void onRemoved(DownloadInfo downloadInfo) {

        }

        @Override
        public void onWait(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                notifyDownloadOnWait(downloadInfo.id, downloadInfo.reason);
            }
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                notifyDownloadFailed((int) downloadInfo.id, downloadInfo.errorCode);
            }
        }
    };

    public ADL() {
        synchronized (ADL.class) {
            initListener(AppContextHolder.getContext());
        }
    }

    /**
     * Called from the constructor while holding the class lock and then this instance's lock.
     */
    private void initListener(final Context context) {
        synchronized (this) {
            if (!mIsListenerAdded) {
                mIsListenerAdded = true;
                AppConfig.getInstance(context).addListener(mDownloadListener);
            }
        }
    }

    @Override
    public void cancel(Context context, long downloadId) {
        AppConfig.getInstance(context).remove(downloadId);
    }

    /**
     * These values must stay in step with the 8 checked in isDownloaded, the 16 default in
     * queryDownloadStatus and the codes in isDownloading(int).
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

    @Override
    public long enqueue(Context context, String url, String fileName, String title, String description, boolean visibleInUi, boolean wifiOnly) {

        AppConfig downloadManager = AppConfig.getInstance(context);

        Uri uri = Uri.parse(url);
        AppConfig.Request request = new AppConfig.Request(uri);
        // 下载前先删除原有的下载文件。
        File file = new File(getNeptuneDownloadDir(context), fileName);
        // The delete result is ignored, so if removal fails the old file is still there when the
        // request is queued.
        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
        request.setDestinationInExternalFilesDir(getNeptuneDownloadDir(context), fileName);
        // The downloads list entry is always hidden. visibleInUi only picks the notification
        // visibility value.
        request.setVisibleInDownloadsUi(false);

        request.setNotificationVisibility(visibleInUi ? 2 : 1);
        request.setAllowedNetworkTypes(wifiOnly ? 2 : -1);

        request.setTitle(title);
        request.setDescription(description);

        return downloadManager.enqueue(request);
    }

    @Override
    public boolean isDownloaded(Context context, long downloadId) {

        // Negative ids give false without a query. A null cursor or no matching row also gives
        // false.
        if (downloadId < 0) {
            return false;
        }

        AppConfig downloadManager = AppConfig.getInstance(context);
        boolean result = false;

        AppConfig.Query query = new AppConfig.Query();
        query.setFilterById(downloadId);


        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("status");
                int status = cursor.getInt(columnIndex);
                // 状态 8 表示下载完成
                result = status == 8;
            }
            cursor.close();
        }

        return result;
    }

    @Override
    public boolean isDownloading(Context context, long downloadId) {

        if (downloadId < 0) {
            return false;
        }

        AppConfig downloadManager = AppConfig.getInstance(context);
        boolean result = false;

        AppConfig.Query query = new AppConfig.Query();
        query.setFilterById(downloadId);


        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("status");
                int status = cursor.getInt(columnIndex);
                // Delegates to isDownloading(int), so the set of in-progress codes is kept in one
                // place.
                result = isDownloading(status);
            }
            cursor.close();
        }

        return result;
    }

    @Nullable
    @Override
    public File queryDownloadLocalFile(Context context, long downloadId) {

        AppConfig downloadManager = AppConfig.getInstance(context);
        String url = null;

        AppConfig.Query query = new AppConfig.Query();
        query.setFilterById(downloadId);


        Cursor cursor = downloadManager.query(query);
        // The column holds a URI string, so only its path part is kept. No cursor, no row or an
        // empty path all give null.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("local_uri");
            url = cursor.getString(columnIndex);
            url = Uri.parse(url).getPath();
        }
        if (cursor != null) {
            cursor.close();
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(url);
    }

    @Override
    public int queryDownloadStatus(Context context, long downloadId) {

        AppConfig downloadManager = AppConfig.getInstance(context);

        // Starts at the failed value, so an unknown id or an empty result reads as failed.
        int status = 16;

        AppConfig.Query query = new AppConfig.Query();
        query.setFilterById(downloadId);

        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("status"));
            }
            cursor.close();
        }
        return status;
    }

    @Override
    public long enqueue(final Context context, String url, String fileName, String title, boolean visibleInUi, boolean wifiOnly) {
        return enqueue(context, url, fileName, title, "", visibleInUi, wifiOnly);
    }

    @Override
    public boolean isDownloading(int status) {
        // Treats 1, 2, 4, 32 and 64 as in progress. 8 (finished) and 16 (failed) are left out.
        return status == 1 || status == 2 ||
                status == 4 || status == 32 ||
                status == 64;
    }
}
