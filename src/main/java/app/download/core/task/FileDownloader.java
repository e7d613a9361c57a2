package app.download.core.task;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

import app.net.HttpUtil;

/** Fetches a small file (the prompt's picture) into place, on the calling thread. */
public final class FileDownloader {
    private FileDownloader() {
    }

    public interface DownloadHooks {
        /** Whether the fetched file may take the target's place. */
        boolean isValid(String url, File tmpFile);

        /** The length the file must have, 0 for any. */
        int expectedLength();

        void onComplete(String url, File file);
    }

    /** Fetches the url into a file beside the target, then moves it into place; nothing is told of a failure. */
    public static void download(Context context, String url, File target, DownloadHooks hooks) {
        File tmp = new File(target.getPath() + ".tmp");
        try (Response response = HttpUtil.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            boolean lengthOk = hooks.expectedLength() <= 0 || tmp.length() == hooks.expectedLength();
            if (lengthOk && hooks.isValid(url, tmp) && tmp.renameTo(target)) {
                hooks.onComplete(url, target);
            }
        } catch (Exception e) {
            // no picture: the prompt shows without it
        } finally {
            tmp.delete();
        }
    }
}
