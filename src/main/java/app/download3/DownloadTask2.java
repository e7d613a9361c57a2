/*
 * Worker thread that fetches one download over HttpURLConnection and follows redirects itself, up
 * to seven requests. On a 200 response it reads the headers, corrects the file path and MIME type,
 * and calls DownloadFiles.prepare. Every outcome is recorded on the shared DownloadTask through
 * complete, retryLater or fail with a numeric code. The helper methods are called only from inside
 * the request loop. statusCode and mimeType are fields so the failure handlers and saveResponse
 * can see the last response.
 */
package app.download3;

import static app.ui.gallery.Decryptor.decrypt;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import app.playback.cache.PlaybackStore;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask2 extends Thread {
    public DownloadTask info;
    public Context context;
    public DownloadListener listener;
    /**
     * Counts requests across redirects; run caps it and saveResponse uses it to detect a
     * redirected response.
     */
    public int redirectCount;
    /**
     * Last HTTP status received, passed to every fail call; it stays 0 when no response arrived.
     */
    public int statusCode;
    /**
     * MIME type of the latest response, kept apart from info.mimeType so the two can be compared.
     */
    public String mimeType;

    public DownloadTask2(Context context, DownloadTask info, DownloadListener listener) {
        this.info = info;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            String escaped = "";
            // When the codec applies to this task, a non-empty decoded track name replaces the
            // stored URL as the address to fetch.
            if (PlaybackStore.codec.shouldEncode(info.mimeType, info.localPath)) {
                if (!TextUtils.isEmpty(info.trackName)) {
                    escaped = PlaybackStore.codec.decode(info.trackName);
                    if (TextUtils.isEmpty(escaped)) {
                        escaped = "";
                    }
                }
            }

            if (TextUtils.isEmpty(escaped)) {
                escaped = info.url.toString();
            }

            // Spaces are replaced before parsing, and the rewritten address is stored back on the
            // task.
            escaped = escaped.replace(" ", decrypt(""));

            info.url = escaped;
            URL url;

            try {
                url = new URL(escaped);
            } catch (MalformedURLException e) {
                throw new ApiException(400, e);
            }

            while (true) {
                // Because of the post-increment, counts 0 through 6 pass, so at most seven
                // requests are made; the eighth pass fails with code 497.
                if (redirectCount++ < 7) {
                    HttpURLConnection connection = null;
                    try {
                        try {
                            connection = (HttpURLConnection) url.openConnection();
                            // Redirects are handled by the loop so each hop is counted and its
                            // location recorded.
                            connection.setInstanceFollowRedirects(false);
                            connection.setConnectTimeout(Album.getConnectTimeout(context));
                            connection.setReadTimeout(Album.getReadTimeout(context));
                            addRequestHeaders(connection);

                            statusCode = connection.getResponseCode();
                            switch (statusCode) {
                                case HttpURLConnection.HTTP_OK: {
                                    if (info.contentLength >= -1) {
                                        EventLogger.reportAlert(context, info.downloadId, info.url, info.title);
                                    }
                                    saveResponse(connection);
                                    info.complete();
                                    return;
                                }

                                case HttpURLConnection.HTTP_MOVED_PERM:
                                case HttpURLConnection.HTTP_MOVED_TEMP:
                                case HttpURLConnection.HTTP_SEE_OTHER:
                                case 307: {// TEMPORARY_REDIRECT(307)
                                    // The location is resolved against the current URL, so a
                                    // path-only value keeps the current host.
                                    String location = connection.getHeaderField(decrypt(""));
                                    location = new URL(url, location).toString();
                                    location = location.replace(" ", decrypt(""));
                                    url = new URL(location);
                                    info.redirectUrl = location;
                                    // Every redirect updates redirectUrl, but only a 301 rewrites
                                    // the task's stored URL; the next pass requests the new
                                    // address.
                                    if (statusCode == HttpURLConnection.HTTP_MOVED_PERM) {
                                        info.url = url.toString();
                                    }
                                    break;
                                }

                                case HttpURLConnection.HTTP_FORBIDDEN: {//403
                                    // A 403 sent with either checked request header set ends the
                                    // run through retryLater instead of failing.
                                    if (!TextUtils.isEmpty(connection.getRequestProperty(decrypt("")))
                                            || !TextUtils.isEmpty(connection.getRequestProperty(decrypt("")))) {
                                        info.retryLater();
                                        return;
                                    }
                                    // without these request headers it is handled like 503
                                }
                                case HttpURLConnection.HTTP_UNAVAILABLE: {//503
                                    // The server's retry delay is stored on the task before the
                                    // 503 failure.
                                    readRetryAfter(connection);
                                    throw new ApiException(HttpURLConnection.HTTP_UNAVAILABLE, connection.getResponseMessage());
                                }

                                case HttpURLConnection.HTTP_INTERNAL_ERROR: {//500
                                    throw new ApiException(HttpURLConnection.HTTP_INTERNAL_ERROR, connection.getResponseMessage());
                                }

                                default: {
                                    //other,eg. HTTP_NOT_FOUND(404)
                                    throw new ApiException(statusCode, connection.getResponseMessage());
                                }
                            }
                        } catch (IOException e) {
                            // Connection, read and redirect-URL parse errors are logged and become
                            // code 495.
                            EventLogger.logError(e.getMessage());
                            e.printStackTrace();
                            throw new ApiException(495, e);
                        }
                    } finally {
                        // Runs on every exit from an attempt, including returns and redirects.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } else {
                    throw new ApiException(497, decrypt(""));
                }
            }
        } catch (ApiException e) {
            // The exception's code becomes the failure code, alongside the last HTTP status.
            info.fail(e.getCode(), statusCode, e.getMessage());
        } catch (Throwable e) {
            info.fail(491, statusCode, e.getMessage());
        }
    }

    /**
     * Copies the etag and a positive length to the task and assigns a file under the download
     * directory when none is set. It also records range support and clears downloaded bytes when
     * ranges are not accepted.
     */
    public final void readResponseHeaders(HttpURLConnection connection) {
        mimeType = LinkHandler.getMimeType(connection.getContentType());
        boolean acceptRanges;
        info.etag = connection.getHeaderField(decrypt(""));
        long contentLength;
        {
            // The length is read only when the first checked header is absent; otherwise it stays
            // unknown (-1).
            if (null == connection.getHeaderField(decrypt(""))) {
                contentLength = LinkHandler.getContentLength(connection, decrypt(""), -1L);
            } else {
                contentLength = -1;
            }
        }

        if (contentLength > 0) {
            info.contentLength = contentLength;
        }

        String contentDisposition = connection.getHeaderField(decrypt(""));
        if (TextUtils.isEmpty(info.filePath)) {
            String fileName = FileNameUtils.generateFileName(info.url, contentDisposition, mimeType);

            File dir = new File(IoUtils.getDownloadDir(context));
            if (!dir.exists()) {
                dir.mkdirs();
            }

            info.filePath = Uri.withAppendedPath(Uri.fromFile(dir), fileName).toString();

        }

        String acceptRangesHeaderField = connection.getHeaderField(decrypt(""));
        acceptRanges = decrypt("").equals(acceptRangesHeaderField);
        if (acceptRanges) {
            info.acceptRanges = true;
        } else {
            info.acceptRanges = false;
            // Restart from scratch
            info.downloadedBytes = 0;
            if (!TextUtils.isEmpty(info.localPath)) {
                File file = new File(info.localPath);
            }
        }
        // A length still at -1 means none was known before or in this response, so the download is
        // reported as started.
        boolean isFirstlyDownload = info.contentLength == -1;
        if (isFirstlyDownload) {
            EventLogger.reportStart(context, info.downloadId, info.url, info.title);
        }
    }

    public final void readRetryAfter(HttpURLConnection connection) {
        info.retryAfter = connection.getHeaderFieldInt(decrypt(""), -1);
        // A missing or negative header value is stored as 0.
        if (info.retryAfter < 0) {
            info.retryAfter = 0;
        }
    }

    /**
     * Task headers with an empty name or value are skipped. The user agent is added only if no
     * earlier header set it, and the last property is overwritten unconditionally.
     */
    public final void addRequestHeaders(HttpURLConnection connection) {
        for (Pair<String, String> header : info.getHeaders()) {
            if (!TextUtils.isEmpty(header.second) && !TextUtils.isEmpty(header.first)) {
                connection.addRequestProperty(header.first, header.second);
            }
        }

        if (connection.getRequestProperty(decrypt("")) == null) {
            connection.addRequestProperty(decrypt(""), getUserAgent());
        }

        connection.setRequestProperty(decrypt(""), decrypt(""));
    }

    /**
     * Headers are read first so mimeType and filePath exist before the extension correction; when
     * the codec handles the task it returns without preparing a local file.
     */
    public final void saveResponse(HttpURLConnection connection) {
        readResponseHeaders(connection);
        if (PlaybackStore.codec.shouldEncode(info.mimeType, info.localPath)) {
            return;
        }
        if (AppConfig.getInstance(context.getApplicationContext()).cacheEnabled) {
            // After a redirect with a changed MIME type, or for a path ending in the checked
            // suffix, the extension is replaced by the one the platform maps to the response type.
            // For example, file.x with image/png becomes file.png, unless png is one of the two
            // excluded extensions.
            if (redirectCount > 1 && !TextUtils.equals(info.mimeType, mimeType)//尝试矫正从定向后的后缀名
                    || (info.filePath != null && info.filePath.endsWith(decrypt(""))))
            {
                if (!TextUtils.isEmpty(mimeType)) {
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (!(extension == null || extension.length() == 0 || decrypt("").equals(extension) || decrypt("").equals(extension))) {
                        int index = info.filePath.lastIndexOf(decrypt(""));
                        info.filePath = info.filePath.substring(0, index + 1) + extension;
                        info.mimeType = mimeType;
                    }
                }
            }
        }

        // The response MIME type fills info.mimeType only when the task had none.
        if (TextUtils.isEmpty(info.mimeType) && !TextUtils.isEmpty(mimeType)) {
            info.mimeType = mimeType;
        }

        // Receives the corrected path and MIME type; the result becomes the task's local path.
        info.localPath = DownloadFiles.prepare(context, info.url, info.filePath, null, null, info.mimeType, info.fileName, info.contentLength, listener);
    }

    public final String getUserAgent() {
        String userAgent = info.userAgent;
        if (userAgent == null) {
            userAgent = decrypt("");
        }
        return userAgent;
    }
}
