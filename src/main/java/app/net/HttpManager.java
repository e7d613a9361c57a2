/*
 * Runs blocking HTTP calls through OkHttp and packs the outcome into an HttpResult holding a
 * result code, the HTTP status and the decoded body. request builds a RequestTask whose mode
 * decides three things together: GET for modes 4 and 5 or POST otherwise, how the POST body is
 * packed, and how the response bytes are decoded. A RequestTask can also run as a Callable, after
 * which the callback registered under its URL in callbacks gets the result. Transport exceptions
 * map to negative httpCode values, while the success or failure of the whole exchange shows in
 * resultCode.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import app.cache.store.AppContextHolder;
import app.net.http.HeaderAppender;
import common.io.base.util.IoUtil;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import transport.core.connect.ConnectFailureException;
import transport.core.timeout.ConnectTimeoutFailureException;

public class HttpManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    public static volatile HttpManager instance;

    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public final ExecutorService executor = Executors.newFixedThreadPool(8);
    /**
     * Keyed by request URL; call() looks a callback up after each task finishes, so tasks with the
     * same URL share one callback.
     */
    public final HashMap<String, ResponseCallback> callbacks = new HashMap<>();

    public Context context;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    // The context is set on the local before the object is published to instance,
                    // so no caller sees the singleton without it.
                    HttpManager manager = new HttpManager();
                    manager.context = AppContextHolder.getContext();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public HttpResult request(String url, byte[] requestBody, int mode, ArrayMap<String, String> headers) {
        return new RequestTask(url, requestBody, mode, headers).doRequest();
    }

    /** request with any header map; the result's code is the HTTP status (httpCode). */
    public HttpResult requestSync(String url, byte[] requestBody, int mode, java.util.Map<String, String> headers) {
        // A null header map becomes an empty one, and any Map type is copied into the ArrayMap
        // that request takes.
        ArrayMap<String, String> map = new ArrayMap<>();
        if (headers != null) {
            map.putAll(headers);
        }
        HttpResult result = request(url, requestBody, mode, map);
        // Copies the HTTP status, or the negative code set by setErrorCode, into code; for example
        // a 404 reply gives code 404.
        result.code = result.httpCode;
        return result;
    }

    /**
     * Turns a transport exception into a negative httpCode from -10 to -17; the first matching
     * check wins, and any other exception leaves httpCode as it was, -1 on a fresh result.
     */
    public final void setErrorCode(HttpResult result, Exception e) {
        if (e instanceof SocketTimeoutException) {
            result.httpCode = -10;
        } else if (e instanceof UnknownHostException) {
            result.httpCode = -11;
        } else if (e instanceof UnknownServiceException) {
            result.httpCode = -12;
        } else if (e instanceof ProtocolException) {
            result.httpCode = -13;
        } else if (e instanceof SocketException) {
            result.httpCode = -14;
        } else if (e instanceof SSLException) {
            result.httpCode = -15;
        } else if (e instanceof ConnectFailureException) {
            result.httpCode = -16;
        } else if (e instanceof ConnectTimeoutFailureException) {
            result.httpCode = -17;
        }
    }

    // -------------------------- Inner --------------------------

    public class RequestTask implements Callable<HttpResult> {
        public final String url;
        public byte[] body;
        public final int mode;
        public ArrayMap<String, String> headers;

        public RequestTask(String url, byte[] body, int mode, ArrayMap<String, String> headers) {
            this.url = url;
            this.body = body;
            this.mode = mode;
            // Copies the caller's headers so later changes to that map do not reach this task;
            // null stays null and adds no custom headers.
            if (headers != null) {
                this.headers = new ArrayMap<>(headers);
            }
        }

        /**
         * Decodes by mode: 1 raw-inflates, 2 gunzips, anything else reads the bytes as they are;
         * each helper returns null on failure, which doRequest counts as an empty body.
         */
        public final byte[] readBody(InputStream input) {
            if (input == null) {
                return null;
            }
            byte[] data;
            switch (mode) {
                case 1:
                    // raw inflate
                    data = StreamUtils.inflateRaw(input);
                    break;
                case 2:
                    // gunzip
                    data = StreamUtils.inflateGzip(input);
                    break;
                default:
                    // plain bytes
                    data = StreamUtils.readAll(input);
                    break;
            }
            return data;
        }

        /**
         * Returns 1, meaning GET, only for modes 4 and 5; doRequest sends every other mode as a
         * POST.
         */
        public final int getMethodType() {
            return mode == 4 || mode == 5 ? 1 : 0;
        }

        /**
         * Mode 1 adds a header and a short length prefix, mode 2 scrambles with the given
         * arguments, other modes pass the bytes through; null input stays null.
         */
        public final byte[] encodeBody(byte[] data) {
            if (data == null) {
                return null;
            }
            DataPacker packer = new DataPacker(data);
            switch (mode) {
                case 1:
                    packer.withHeader();
                    packer.withShortLengthPrefix();
                    break;
                case 2:
                    packer.scramble(5, 94);
                    break;
                default:
                    break;
            }
            return packer.build();
        }

        public final HttpResult doRequest() {
            HttpResult result = new HttpResult();
            OkHttpClient client = HttpUtil.getClient();

            Request.Builder builder = new Request.Builder();
            // Common headers go on first; the loop below uses addHeader, so a custom header with
            // the same name is sent alongside rather than replacing it.
            HeaderAppender.append(context, builder);

            // 自定义头部
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    builder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }

            if (getMethodType() == 1) {
                // GET 分支
                builder.url(url);
            } else {
                // POST 分支
                byte[] reqBody = encodeBody(body);
                RequestBody begBody = RequestBody.create(OCTET_STREAM, reqBody);
                builder.url(url).post(begBody);
            }
            Request request = builder.build();

            FilterInputStream input = null;
            Response response = null;
            try {
                // On an exception response stays null, so the exchange ends with resultCode -2 and
                // whatever httpCode setErrorCode picked.
                response = HttpUtil.execute2(client, request);
            } catch (Exception e) {
                e.toString();
                setErrorCode(result, e);
            }
            if (response == null) {
                result.resultCode = -2;
                return result;
            }
            onResponse(response);
            int code = response.code();
            // A status of -1 is reported as httpCode -2, while resultCode below is still computed
            // from the raw code.
            if (code == -1) {
                result.httpCode = -2;
            } else {
                result.httpCode = code;
            }

            // Only 2xx statuses read the body; for example 404 gives httpCode 404 and resultCode
            // -5 with data left null.
            result.resultCode = 200 <= code && code < 300 ? 0 : -5;

            if (result.resultCode == 0) {
                try {
                    ResponseBody responseBody = response.body();
                    CountingInputStream counting = new CountingInputStream(responseBody.byteStream());
                    // A response marked as gzipped is gunzipped here, before readBody applies its
                    // own mode decoding.
                    if (HttpUtil.isGzipped(response)) {
                        input = new GZIPInputStream(counting);
                    } else {
                        input = counting;
                    }
                    byte[] data = readBody(input);
                    result.data = data;
                    // A null or zero-length body gives resultCode -6 even though the status was
                    // 2xx.
                    if (data == null || data.length <= 0) {
                        result.resultCode = -6;
                    } else {
                        result.resultCode = 0;
                    }
                    response.close();
                } catch (Exception e) {
                    // Any failure while reading, including in the gzip wrapper, gives resultCode
                    // -3.
                    result.resultCode = -3;
                } finally {
                    IoUtil.close(input);
                }
            }
            response.close();
            return result;
        }

        public final void onResponse(Response response) {
        }

        @Override
        public HttpResult call() throws Exception {
            // Any exception from doRequest becomes resultCode -3; the callback for this URL then
            // runs on the thread that ran call, and a null or empty URL skips the lookup.
            HttpResult result;
            try {
                result = doRequest();
            } catch (Exception e) {
                result = new HttpResult();
                result.resultCode = -3;
            }
            ResponseCallback callback = null;
            if (!TextUtils.isEmpty(url)) {
                callback = callbacks.get(url);
            }
            if (callback != null) {
                callback.onResult(result);
            }
            return result;
        }
    }

    // -------------------------- Interface --------------------------

    public interface ResponseCallback {
        void onResult(HttpResult result);
    }

    public static class HttpResult {
        /**
         * Defaults of -1 mark values never set; resultCode 0 means a 2xx status with a non-empty
         * body.
         */
        public int resultCode = -1;
        public int httpCode = -1;
        public byte[] data;
        /** The HTTP status as requestSync's callers read it (httpCode). */
        public int code = -1;
    }

}
