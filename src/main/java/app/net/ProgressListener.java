/*
 * Receives byte-count progress, read against total, for a URL.
 */
package app.net;

public interface ProgressListener {
    void onProgress(String url, long read, long total);
}
