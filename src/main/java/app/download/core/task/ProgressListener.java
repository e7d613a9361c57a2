package app.download.core.task;

/** Told of each download of the downloader (DownloadManager's reporters). */
public interface ProgressListener {
    void onDownloadCreate(long id);

    void onDownloadPrepared(long id, String url);

    void onDownloadStart(long id);

    void onDownloadWait(long id, int position);

    void onDownloadFailed(long id, String reason);

    void onDownloadSuccess(long id, String path);

    void onDownloadPaused(long id);

    void onProgress(long id, long progress, long max);
}
