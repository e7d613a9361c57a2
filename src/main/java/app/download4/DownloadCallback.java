/*
 * Receives start, percentage progress, error and success events for a download.
 */
package app.download4;

import app.downloader.impl.Album;

public interface DownloadCallback {
    void onStart(Album task);
    void onProgress(int progress);
    void onError(Album task);
    void onSuccess(Album task);
}
