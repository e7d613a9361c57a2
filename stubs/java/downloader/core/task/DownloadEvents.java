package downloader.core.task;

import app.download.core.task.ProgressListener;

/**
 * Stand-in for the download library's events (in-house, not served): the adapter a download's
 * listener extends, which hears nothing unless it says so; a finished download is told as complete,
 * then as a success.
 */
public final class DownloadEvents {
    private DownloadEvents() {
    }

    public static class ProgressListenerAdapter implements ProgressListener {
        @Override public void onDownloadCreate(long id) { }
        @Override public void onDownloadPrepared(long id, String url) { }
        @Override public void onDownloadStart(long id) { }
        @Override public void onDownloadWait(long id, int position) { }
        @Override public void onDownloadFailed(long id, String reason) { }
        @Override public void onDownloadPaused(long id) { }
        @Override public void onProgress(long id, long progress, long max) { }

        @Override
        public void onDownloadSuccess(long id, String path) {
            onComplete(id, path);
            onSuccess(id, path);
        }

        public void onComplete(long id, String path) {
        }

        public void onSuccess(long id, String path) {
        }
    }
}
