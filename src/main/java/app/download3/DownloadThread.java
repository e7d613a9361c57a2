/*
 * Runs one download on a background thread and turns every outcome into a status code for the
 * task. download() picks the URL, then either fetches a single body through downloadWithRetry or,
 * for content PlaybackStore treats as encrypted, fetches each part into its own segment file and
 * merges them. downloadWithRetry opens connections, follows redirects by hand and passes 200 or
 * 206 bodies to downloadBody, which seeks the file and loops copyStream, readChunk and writeChunk.
 * A RequestState carries URL, offset, attempts and progress marks across these calls, while the
 * shared Options holds bytes downloaded and, at the end, the result that reportError sends to the
 * task.
 */
package app.download3;

import android.content.ContentValues;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import org.json.JSONException;

import app.download3.DownloadInfo.Options;
import app.playback.cache.PlaybackStore;
import app.playback.cache.Track;
import app.ui.gallery.Decryptor;

public class DownloadThread extends Thread {
    public final Context context;
    public final NetworkManager networkManager;
    public final DownloadTask task;
    public final DownloadListener listener;
    /**
     * Shared with the task: downloaded is updated after every chunk, and reportError writes code,
     * retryCount, retryAfter and responseCode into it.
     */
    public Options options;
    /**
     * Last HTTP status returned by any attempt; reportError copies it into options, even when the
     * run failed for another reason.
     */
    public int responseCode;
    /**
     * Created per body in copyStream when the request MIME type counts as encrypted, then used by
     * writeChunk on every chunk.
     */
    public StreamCipher cipher;
    /**
     * Volatile so that a value set on another thread is seen by checkStopped; ensureRunning clears
     * it.
     */
    public volatile boolean paused;

    public DownloadThread(
            final Context context,
            final NetworkManager networkManager,
            final DownloadTask task,
            final DownloadListener listener,
            final Options options) {
        this.context = context;
        this.networkManager = networkManager;
        this.task = task;
        this.listener = listener;
        this.options = options;
    }

    @Override
    public void run() {
        // Lowers this thread's priority before the whole download runs on it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        download();
    }

    /**
     * Initiate the download process.
     */
    public final void download() {
        // The state starts at options.downloaded, so a resumed task continues from the bytes
        // already recorded.
        RequestState requestState = new RequestState(task, options);
        int retryCount = options.retryCount;
        // Stays 491 when a non-ApiException Throwable ends the run, including a JSONException from
        // prepareTask or reportSegmentDone.
        int status = 491;
        String errorMessage = null;
        try {
            // The network type at the start is kept so a retryable failure can check whether the
            // same network is still connected.
            NetworkInfo info = networkManager.getActiveNetworkInfo(task.ownerId);
            if (info != null) {
                requestState.networkType = info.getType();
            }
            try {
                // A non-empty resolvedUrl takes precedence over the original url.
                requestState.url = TextUtils.isEmpty(task.resolvedUrl)
                        ? new URL(task.url)
                        : new URL(task.resolvedUrl);
            } catch (MalformedURLException e) {
                // A bad URL becomes status 400, which isRetryable rejects, so it is reported as
                // is.
                throw new ApiException(400, e);
            }
            if (PlaybackStore.instance.isEncrypted(task.mimeType, task.filePath)) {
                // Parts are already known, so the loop resumes at PlaybackStore's resume index; if
                // getTrack returns null nothing is fetched, but the merge below still runs.
                if (task.parts != null && task.parts.size() != 0) {
                    Track track = PlaybackStore.instance.getTrack(task.trackId);
                    int index = PlaybackStore.instance.getResumeIndex(task.trackId);
                    if (track != null) {
                        for (; index < task.parts.size(); index++) {
                            requestState.url = new URL(task.parts.get(index).getUrl());
                            requestState.filePath = segmentPath(index);
                            // Resetting lastReported measures the progress threshold from the
                            // start of each segment.
                            requestState.lastReported = 0;
                            downloadWithRetry(requestState);
                            reportSegmentDone(index);
                            // Clearing downloaded makes the next segment's downloadWithRetry start
                            // at offset 0, since it reads its offset from options.downloaded.
                            options.downloaded = 0;
                        }
                    }
                } else {
                    // With no parts yet, the main URL is fetched first, then prepareTask runs
                    // task.prepareFile; the loop below relies on task.parts being set after that.
                    downloadWithRetry(requestState);
                    prepareTask();
                    options.downloaded = 0;
                    for (int index = 0; index < task.parts.size(); index++) {
                        requestState.url = new URL(task.parts.get(index).getUrl());
                        requestState.filePath = segmentPath(index);
                        requestState.lastReported = 0;
                        downloadWithRetry(requestState);
                        reportSegmentDone(index);
                        options.downloaded = 0;
                    }
                }
                // Merge success gives 200, failure 492; either way the finally block reports it.
                status = PlaybackStore.instance.mergeSegments(task.filePath, task.parts) ? 200 : 492;
            } else {
                downloadWithRetry(requestState);
                status = 200;
            }
        } catch (ApiException e) {
            errorMessage = e.getMessage();
            String logMessage = Decryptor.decrypt("") + task.name + Decryptor.decrypt("") + errorMessage;
            status = e.getCode();
            if (isRetryable(status)) {
                // Receiving any data in this run resets the count to 1; otherwise it grows, e.g. 2
                // becomes 3 after another empty failure.
                if (requestState.receivedData) {
                    retryCount = 1;
                } else {
                    retryCount++;
                }
                options.retryCount = retryCount;
                // Only below the task's failure limit, and never for 499, is the code replaced:
                // 194 when the same network type is still connected, 195 otherwise.
                if (task.numFailed < Settings2.getMaxRetries(context) && status != 499) {
                    NetworkInfo current = networkManager.getActiveNetworkInfo(task.ownerId);
                    if (current != null && current.getType() == requestState.networkType
                            && current.isConnected()) {
                        status = 194;
                    } else {
                        status = 195;
                    }
                }
            }
        } catch (Throwable t) {
            // For unexpected errors the message becomes the first seven stack frames joined with
            // no separator, or the throwable's message if there is no trace.
            StackTraceElement[] stackTrace = t.getStackTrace();
            if (stackTrace != null) {
                // keep only the first frames of the trace
                StringBuilder builder = new StringBuilder();
                int count = 0;
                for (StackTraceElement element : stackTrace) {
                    if (count >= 7) {
                        break;
                    }
                    builder.append(element.toString());
                    count++;
                }
                errorMessage = builder.toString();
            } else {
                errorMessage = t.getMessage();
            }
            String logMessage = Decryptor.decrypt("") + task.name + Decryptor.decrypt("") + errorMessage;
        } finally {
            // Only a fully successful run counts as one traffic operation.
            if (status == 200) {
                TrafficStats.incrementOperationCount(1);
            }
            // Runs for every outcome, including success with 200, so the task always hears how the
            // run ended.
            reportError(requestState, status, errorMessage, retryCount);
        }
    }

    public final void prepareTask() throws JSONException {
        task.prepareFile();
    }

    /**
     * At most seven attempts. Only redirects, a 403 with headers set, or a returning throwFor
     * start another; every other path returns or throws. Seven redirects in a row end with 497.
     */
    public void downloadWithRetry(RequestState requestState) throws ApiException {
        requestState.resetAttempts();
        requestState.offset = options.downloaded;
        while (requestState.attempts++ < 7) {
            // Each attempt first checks that the task is still RUNNING, else status 195 is thrown.
            ensureRunning();
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) requestState.url.openConnection();
                // Redirects are handled in the switch below, so a permanent one can be recorded in
                // redirectUrl.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(Settings2.getConnectTimeout(context));
                conn.setReadTimeout(Settings2.getReadTimeout(context));
                setupRequestHeaders(requestState, conn);
                int status = conn.getResponseCode();
                responseCode = status;
                switch (status) {
                    // A full 200 body means the range was not honoured, so offset and downloaded
                    // restart at 0 before writing. A response whose normalized content type
                    // matches one fixed value is rejected with 499.
                    case HttpURLConnection.HTTP_OK:
                        final String contentType = conn.getContentType();
                        if (Decryptor.decrypt("").equals(
                                normalizeMime(contentType))) {
                            throw new ApiException(499, Decryptor.decrypt(""));
                        }
                        requestState.offset = options.downloaded = 0;
                        updateTotalLength(conn);
                        downloadBody(requestState, conn);
                        return;
                    // A 206 keeps the current offset, so writing continues where the earlier data
                    // stopped.
                    case HttpURLConnection.HTTP_PARTIAL:
                        updateTotalLength(conn);
                        downloadBody(requestState, conn);
                        return;
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case 307:
                        final String location =
                                conn.getHeaderField(Decryptor.decrypt(""));
                        // The Location value is resolved against the current URL and spaces are
                        // replaced before reuse. Each redirect uses up one of the seven attempts.
                        requestState.url = new URL(requestState.url, location);
                        final String newUrl = requestState.url.toString().replace(" ", Decryptor.decrypt(""));
                        requestState.url = new URL(newUrl);
                        if (status == HttpURLConnection.HTTP_MOVED_PERM) {
                            requestState.redirectUrl = requestState.url.toString();
                        }
                        break;
                    // A 416 range failure is reported as 489, which isRetryable rejects.
                    case 416: {
                        throw new ApiException(489, Decryptor.decrypt(""));
                    }
                    case 503:
                        // The delay header is stored before throwing so reportError can pass it on
                        // as retryAfter.
                        readRetryAfter(requestState, conn);
                        throw new ApiException(status, conn.getResponseMessage());
                    case 500:
                        throw new ApiException(status, conn.getResponseMessage());
                    case 403:
                        // Reads back two request headers set on this connection; a 403 with
                        // neither is final (489), while with either the task's onForbidden runs
                        // and the loop tries again.
                        String firstHeader = conn.getRequestProperty(Decryptor.decrypt(""));
                        String secondHeader = conn.getRequestProperty(Decryptor.decrypt(""));
                        boolean hasHeaders =
                                !TextUtils.isEmpty(firstHeader) || !TextUtils.isEmpty(secondHeader);
                        if (!hasHeaders) {
                            throw new ApiException(489, Decryptor.decrypt(""));
                        }
                        task.onForbidden();
                        break;
                    default:
                        // If throwFor returns instead of throwing, the switch ends and the loop
                        // makes another attempt.
                        ApiException.throwFor(status, conn.getResponseMessage());
                }
            } catch (IOException e) {
                // Connection and response I/O errors map to 495, which isRetryable accepts.
                throw new ApiException(495, e);
            } finally {
                // Every attempt's connection is released, including after a body has been read.
                if (conn != null) conn.disconnect();
            }
        }
        throw new ApiException(497, Decryptor.decrypt(""));
    }

    /**
     * Only for encrypted content, and only when one header is absent, is a length header read. A
     * new value other than -1 is saved to the task; a missing or non-numeric header leaves
     * totalLength as is.
     */
    public final void updateTotalLength(HttpURLConnection conn) {
        boolean isDrmFile = PlaybackStore.instance.isEncrypted(task.mimeType, task.filePath);

        if (isDrmFile) {
            long newLength = -1;
            if (conn.getHeaderField(Decryptor.decrypt("")) == null) {
                newLength = getLongHeader(conn, Decryptor.decrypt(""), -1);
            }

            if (task.totalLength != newLength
                    && newLength != -1) {
                task.totalLength = newLength;
                task.saveLength();
            }
        }
    }

    public final void copyStream(RandomAccessFile outFile, RequestState requestState, InputStream input) throws ApiException {
        // if encrypted, initialize cipher to decrypt
        if (RetryPolicy.isEncrypted(requestState.mimeType)) {
            cipher = StreamCipher.create(context, requestState.mimeType);
            if (cipher == null) {
                throw new ApiException(406, Decryptor.decrypt("") + requestState.mimeType + Decryptor.decrypt(""));
            }
        }

        // Reads in 16 KiB chunks.
        final byte[] data = new byte[16 * 1024];
        while (true) {
            int len = readChunk(requestState, data, input);
            // End of stream gives one last progress report with the final byte count before the
            // loop exits.
            if (len == -1) {
                reportFinished(requestState);
                break;
            }

            // Marks that bytes arrived, which makes a later retryable failure reset retryCount to
            // 1.
            requestState.receivedData = true;

            writeChunk(outFile, requestState, data, len);

            // Offset grows by the bytes read from the network, before any cipher step, and
            // downloaded mirrors it so a later attempt resumes there.
            requestState.offset += len;
            options.downloaded = requestState.offset;

            reportProgressIfDue(requestState);

            // Stop, cancel and pause are checked after every chunk, so a stop takes effect within
            // one 16 KiB read.
            checkStopped(requestState);
        }

        if (outFile != null) {
            try {
                outFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the input first, where a failure is 495. It then opens the target file and seeks to
     * options.start plus the offset, e.g. start 1000 and offset 500 writes from byte 1500. File
     * errors become 492, which isRetryable rejects.
     */
    public final void downloadBody(RequestState requestState, HttpURLConnection conn) throws ApiException {
        InputStream input = null;
        RandomAccessFile outFile = null;
        try {
            input = conn.getInputStream();
        } catch (IOException e) {
            throw new ApiException(495, e);
        }

        try {
            try {
                outFile = new RandomAccessFile(new File(requestState.filePath), Decryptor.decrypt(""));
                outFile.seek(options.start + requestState.offset);
                copyStream(outFile, requestState, input);
            } finally {
                IoUtils.closeQuietly(input);
                IoUtils.closeQuietly(outFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new ApiException(492, e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(492, e);
        }
    }

    /**
     * On a read error the current offset is stored in the task's content row. The task is then
     * checked to still be RUNNING (195 if not), then 489 is thrown for encrypted requests and the
     * retryable 495 otherwise.
     */
    public final int readChunk(RequestState requestState, byte[] data, InputStream input) throws ApiException {
        int len;
        try {
            len = input.read(data);
        } catch (IOException e) {
            final ContentValues values = new ContentValues();
            values.put(Decryptor.decrypt(""), requestState.offset);
            context.getContentResolver().update(task.getUri(), values, null, null);
            ensureRunning();
            if (isEncryptedRequest(requestState)) {
                throw new ApiException(489, Decryptor.decrypt("") + e + Decryptor.decrypt(""), e);
            }
            throw new ApiException(495, Decryptor.decrypt("") + e, e);
        }
        return len;
    }

    public final boolean isEncryptedRequest(RequestState requestState) {
        return RetryPolicy.isEncrypted(requestState.mimeType);
    }

    public final void reportFinished(RequestState requestState) {
        // options.downloaded already equals the final offset here, so this report shows the full
        // count.
        task.reportProgress(options);
    }

    /**
     * The listener is told before the write. A failure gets one retry with onWriteRetry; a second
     * failure throws 490 when stopCode is 490, else 492.
     */
    public final void writeChunk(RandomAccessFile outFile, RequestState requestState, byte[] data, int len) throws ApiException {
        listener.onWriteStart(task.id, requestState.filePath, len);
        boolean forceReWrite = false;
        while (true) {
            try {
                if (RetryPolicy.isEncrypted(task.mimeType)) {
                    data = cipher.process(data, len);
                    if (data == null) {
                        throw new ApiException(492, Decryptor.decrypt(""));
                    }
                    len = data.length;
                }
                final long length = outFile.length();
                outFile.write(data, 0, len);
                break;
            } catch (Exception e) {
                if (!forceReWrite) {
                    listener.onWriteRetry(task.id, requestState.filePath, len);
                    forceReWrite = true;
                } else if (task.stopCode != 490) {
                    throw new ApiException(492, Decryptor.decrypt("") + e);
                } else {
                    throw new ApiException(490, Decryptor.decrypt(""));
                }
            }
        }
    }

    public final void checkStopped(RequestState requestState) throws ApiException {
        // The stop fields are read under the task's monitor. A stop request of 1 gives 193, a stop
        // code of 490 or cancellation gives 490.
        synchronized (task) {
            if (task.stopRequest == 1) {
                throw new ApiException(193, Decryptor.decrypt(""));
            }

            if (task.stopCode == 490
                    || task.canceled) {
                throw new ApiException(490, Decryptor.decrypt(""));
            }
        }
        // When paused, ensureRunning clears the flag and throws 195 unless the task is RUNNING
        // again.
        if (paused) {
            ensureRunning();
        }
    }

    /**
     * Reports only when more than 4096 bytes and more than 1000 ms have passed since the last
     * report. For example, offsets 10000 to 20000 after 1500 ms report; after 800 ms they do not.
     */
    public final void reportProgressIfDue(RequestState requestState) {
        long now = SystemClock.elapsedRealtime();
        if ((requestState.offset - requestState.lastReported) > 4096
                && (now - requestState.lastReportTime) > 1000) {
            task.reportProgress(options);
            requestState.lastReported = requestState.offset;
            requestState.lastReportTime = now;
        }
    }


    public final void reportError(
            RequestState requestState,
            int errorCode, String errorMessage,
            int attempts) {
        // Used for every outcome, so these Options fields always hold the latest run's result
        // before the task is notified.
        options.code = errorCode;
        options.retryCount = attempts;
        options.retryAfter = requestState.retryAfter;
        options.responseCode = responseCode;
        task.notifyFailure(options, errorMessage);
    }

    public final void reportSegmentDone(final int segmentIndex) throws JSONException {
        task.onSegmentDone(segmentIndex);
    }

    /**
     * Finds the last separator and requires it neither first nor last. It keeps the path before it
     * and appends a fixed suffix plus the index; otherwise it returns an empty path.
     */
    public final String segmentPath(int segmentIndex) {
        int pos = task.filePath.lastIndexOf(Decryptor.decrypt(""));
        if (pos > 0 && pos < task.filePath.length() - 1) {
            String suffix = Decryptor.decrypt("") + segmentIndex;
            return task.filePath.substring(0, pos) + suffix;
        }
        return "";
    }

    public final void setupRequestHeaders(RequestState requestState, HttpURLConnection conn) {
        // Task headers are added only when both name and value are non-empty.
        for (Pair<String, String> pair : task.headers()) {
            if (!TextUtils.isEmpty(pair.second) && !TextUtils.isEmpty(pair.first)) {
                conn.addRequestProperty(pair.first, pair.second);
            }
        }

        // A default value is added only if the task's headers left this one unset, while the next
        // header is always overwritten.
        if (conn.getRequestProperty(Decryptor.decrypt("")) == null) {
            conn.addRequestProperty(Decryptor.decrypt(""), getDefaultHeaderValue());
        }

        conn.setRequestProperty(Decryptor.decrypt(""),
                Decryptor.decrypt(""));

        // Non-resumable downloads restart at 0 and delete the old file. For encrypted content with
        // a track id that is the current segment file, otherwise task.filePath.
        if (!task.resumable) {
            requestState.offset = 0;
            // If file not resumable, delete and set fresh download
            if (PlaybackStore.instance.isEncrypted(task.mimeType, task.filePath)
                    && !TextUtils.isEmpty(task.trackId)) {
                String path = requestState.filePath;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            } else if (!TextUtils.isEmpty(task.filePath)) {
                File file = new File(task.filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } else {
            // The range starts at options.start plus offset. The segment count comes from settings
            // unless task.segments exists, and every segment but the last gets the suffix: with 3
            // segments, index 2 gets none.
            String range = Decryptor.decrypt("") + (requestState.offset +
                    options.start) + Decryptor.decrypt("");

            int numOfSegments = Settings2.getSegmentCount(context);
            if (task.segments != null) {
                numOfSegments = task.segments.size();
            }
            if (options.segmentIndex < (numOfSegments - 1)) {
                // if it is not the last segment, append the suffix too
                range = range + options.suffix;
            }
            conn.addRequestProperty(Decryptor.decrypt(""), range);
        }

        // Any non-zero start offset marks this state as resumed.
        if (requestState.offset > 0) {
            requestState.resumed = true;
        }

        if (requestState.extraHeader != null) {
            conn.addRequestProperty(Decryptor.decrypt(""), requestState.extraHeader);
        }
    }

    public final void readRetryAfter(RequestState requestState, HttpURLConnection conn) {
        // getHeaderFieldInt gives -1 when the header is missing or unparsable, and that or any
        // negative value is stored as 0.
        requestState.retryAfter = conn.getHeaderFieldInt(Decryptor.decrypt(""), -1);
        if (requestState.retryAfter < 0) {
            requestState.retryAfter = 0;
        }
    }

    public final String getDefaultHeaderValue() {
        return task.headerValue == null ? Decryptor.decrypt("") : task.headerValue;
    }

    /**
     * Clears paused first so a paused thread that is RUNNING again carries on. Any other state
     * throws 195 with the state's name.
     */
    public final void ensureRunning() throws ApiException {
        paused = false;
        DownloadTask.State currentState = task.currentState();
        if (currentState != DownloadTask.State.RUNNING) {
            throw new ApiException(195, currentState.name());
        }
    }

    /**
     * 499 counts as retryable here, but download() still keeps it from becoming 194 or 195.
     */
    public static boolean isRetryable(int status) {
        return status == 495 || status == 503 || status == 499 || status == 500;
    }

    public static long getLongHeader(URLConnection conn, String field, long defaultValue) {
        try {
            // A missing header gives null, and parseLong(null) throws NumberFormatException, so
            // the default is returned in that case too.
            return Long.parseLong(conn.getHeaderField(field));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Trims, lower-cases and drops parameters, e.g. " Text/HTML; charset=UTF-8" becomes
     * "text/html"; null stays null.
     */
    public static String normalizeMime(String mimeType) {
        if (mimeType == null) {
            return null;
        } else {
            mimeType = mimeType.trim().toLowerCase(Locale.ROOT);

            final int semicolonIndex = mimeType.indexOf(';');
            if (semicolonIndex != -1) {
                return mimeType.substring(0, semicolonIndex);
            } else {
                return mimeType;
            }
        }
    }

    /**
     * Mutable state for one download() run. The same instance is reused across segments, with URL,
     * filePath and lastReported changed per segment and attempts reset per downloadWithRetry.
     */
    public static class RequestState {
        public int retryAfter = 0;
        public boolean receivedData = false;

        public boolean resumed;
        public URL url;
        public int attempts;
        public long offset = 0;
        public String extraHeader;
        public String mimeType;
        public String filePath;

        public long lastReported = 0;
        public long lastReportTime = 0;

        /**
         * Replaced by the active network's type when one exists at start; download() compares it
         * after a retryable failure.
         */
        public int networkType = 1;
        public String redirectUrl;

        /**
         * Takes the normalized MIME type, the task's file path and the already downloaded byte
         * count as the first offset.
         */
        public RequestState(final DownloadTask task,
                            final Options options) {
            mimeType = normalizeMime(task.mimeType);
            final String urlString = task.url;
            filePath = task.filePath;
            offset = options.downloaded;
        }

        public void resetAttempts() {
            attempts = 0;
        }
    }
}
