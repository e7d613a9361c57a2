/*
 * Starts a download for a URL and file path and turns the task's listener events into
 * DownloadCallback calls. download builds an anonymous listener, creates a task from the shared
 * instance, sets its path and listener, keeps it in a field and returns what start() returns. Only
 * start, completion, progress and error events reach the callback; warning, pending and paused
 * events are dropped here.
 */
package app.download4;

import android.content.Context;

import app.downloader.impl.AdConfigFetchKt;
import app.downloader.impl.Album;
import app.downloader.impl.AppInitializer;

public final class Downloader {
    public final Context context;
    /**
     * Holds the task from the latest download() call; each call replaces it, so only the last one
     * stays reachable here.
     */
    public Album task;

    public Downloader(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }
    public final int download(final String url, final String filePath, final DownloadCallback callback) {
        AppInitializer listener = new AppInitializer() {
            @Override
            public void onStarted(Album task) {
                long currentTimeMillis = System.currentTimeMillis();

                callback.onStart(task);
            }


            @Override
            public void onCompleted(Album task) {
                // A null task still reports onError, with null as its argument, before the return
                // below skips the success branch.
                if (task == null) {
                    callback.onError(task);
                }
                DownloadCallback callback2 = callback;
                if (task == null) {
                    return;
                }
                // A completed task with no filename counts as a failure, not a success.
                if (task.getFilename() == null) {
                    callback2.onError(task);
                } else {
                    callback2.onSuccess(task);
                }
            }
            @Override
            public void onProgress(Album task, int soFarBytes, int totalBytes) {
                // Guards the division below, so a zero total reports no progress at all. Example:
                // 50 of 200 bytes gives 5000 / 200 = 25.
                if (totalBytes == 0) {
                    return;
                }
                // Computed in long so that large files do not overflow the percentage
                int progress = (int) (((long) soFarBytes * 100) / totalBytes);
                callback.onProgress(progress);
            }
            @Override
            public void onError(Album task, Throwable throwable) {
                callback.onError(task);
            }

            @Override
            public void onConnected(Album task, String text, boolean flag, int soFarBytes, int totalBytes) {
                super.onConnected(task, text, flag, soFarBytes, totalBytes);
            }

            @Override
            public void onWarn(Album task) {
            }
            @Override
            public void onPending(Album task, int soFarBytes, int totalBytes) {
            }
            @Override
            public void onPaused(Album task, int soFarBytes, int totalBytes) {
            }

        };
        // The task is fully set up, path and listener included, before start() runs.
        Album newTask = AdConfigFetchKt.getInstance().create(url);
        newTask.setPath(filePath);
        newTask.setListener(listener);
        Album album = newTask;
        this.task = album;
        return album.start();
    }
}
