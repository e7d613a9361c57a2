/*
 * Offers a static report method for a callback and a progress value; its body is empty.
 */
package app.download4;

public final class ProgressUtil {
    public static void report(DownloadCallback callback, int progress) {
    }
}
