package app.download3;

/** Told by a download thread as it writes. */
public interface DownloadListener {
    void onWriteStart(long id, String path, int length);

    /** A write failed once and is tried again. */
    void onWriteRetry(long id, String path, int length);
}
