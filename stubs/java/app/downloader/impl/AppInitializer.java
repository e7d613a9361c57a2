package app.downloader.impl;

/**
 * Stand-in for the download library's task listener (the library is not served): the events of one
 * download task, delivered on the main thread.
 */
public abstract class AppInitializer {
    public void onPending(Album task, int soFarBytes, int totalBytes) {
    }

    public void onStarted(Album task) {
    }

    public void onConnected(Album task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    public void onProgress(Album task, int soFarBytes, int totalBytes) {
    }

    public void onCompleted(Album task) {
    }

    public void onPaused(Album task, int soFarBytes, int totalBytes) {
    }

    public void onError(Album task, Throwable e) {
    }

    public void onWarn(Album task) {
    }
}
