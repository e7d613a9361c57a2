package app.downloader.impl;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the download library's task (not served): fetches its URL over HTTP on a thread into
 * its path and reports to its listener on the main thread.
 */
public final class Album {
    private static int nextId = 1;

    private final String url;
    private String path;
    private AppInitializer listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    Album(String url) {
        this.url = url;
    }

    public Album setPath(String path) {
        this.path = path;
        return this;
    }

    public Album setListener(AppInitializer listener) {
        this.listener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return path;
    }

    /** The name of the saved file, or null until it is written. */
    public String getFilename() {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file.getName() : null;
    }

    /** Starts the download and returns the task's id. */
    public int start() {
        final int id = nextId++;
        main.post(() -> listener.onStarted(this));
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                int total = connection.getContentLength();
                File target = new File(path);
                File dir = target.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                int done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int soFar = done;
                        main.post(() -> listener.onProgress(this, soFar, Math.max(total, 0)));
                    }
                }
                main.post(() -> listener.onCompleted(this));
            } catch (Exception e) {
                main.post(() -> listener.onError(this, e));
            }
        }).start();
        return id;
    }
}
