package app.download3;

import app.download2.DownloadInfo;

/**
 * Told of the downloads of the engine (all of them through AppConfig.addListener, or one of them).
 * The events a broadcast brings (ConnectivityReceiver) reach the same callbacks.
 */
public interface ActionListener {
    void onCreate(long id);

    void onStart(long id);

    void onProgress(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onWait(DownloadInfo info);

    void onSuccess(DownloadInfo info);

    void onFailed(DownloadInfo info);

    void onCancel(DownloadInfo info);

    void onDelete(long id);

    default void pause(DownloadInfo info) {
        onPause(info);
    }

    default void resume(DownloadInfo info) {
        onStart(info.id);
    }

    default void cancel(DownloadInfo info) {
        onCancel(info);
    }

    default void retry(DownloadInfo info) {
        onWait(info);
    }

    default void complete(DownloadInfo info) {
        onSuccess(info);
    }

    default void update(DownloadInfo info) {
        onProgress(info);
    }

    default void start(long id) {
        onStart(id);
    }

    /** No callback hears a stop. */
    default void stop(long id) {
    }

    default void remove(long id) {
        onDelete(id);
    }
}
