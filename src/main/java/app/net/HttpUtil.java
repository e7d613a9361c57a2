/*
 * Lazily builds one shared OkHttp client and returns it on every later call. Its calls run on a
 * dispatcher backed by at most three threads, and its connect timeout is read from configuration.
 * execute2 runs a request synchronously on the given client, and isGzipped checks a response's
 * encoding header.
 */
package app.net;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import core.util.ThreadUtil;
import app.config.keys.AssetReader;

public class HttpUtil {
    public static Dispatcher dispatcher = null;
    public static OkHttpClient client = null;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    public static boolean isGzipped(Response response) {
        String contentEncoding = response.header("Content-Encoding");
        // header returns null when the header is absent, hence the check. The match ignores case,
        // so "GZIP" also counts.
        return contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding);
    }

    public static Response execute2(OkHttpClient okHttpClient, Request request) throws Exception {
        return okHttpClient.newCall(request).execute();
    }

    // Configured connect timeout in seconds; values below 10 fall back to 15.
    public static int getConnectTimeout() {
        int connectTimeout = AssetReader.getInt("DwrJ4s", 15);
        // A configured 5 gives 15, while 30 is returned unchanged.
        if (connectTimeout < 10) {
            return 15;
        }
        return connectTimeout;
    }

    public static Dispatcher getDispatcher() {
        if (dispatcher == null) {
            // No core threads are kept, the pool grows to three, and idle threads stop after ten
            // seconds. The synchronous queue hands each task straight to a thread.
            dispatcher = new Dispatcher(
                    new ThreadPoolExecutor(0, 3, 10L, TimeUnit.SECONDS,
                            new SynchronousQueue(), ThreadUtil.newThreadFactory("okHttp disk", false)));
        }
        // Capping requests at three matches the three pool threads, since the synchronous queue
        // has no room for a fourth task. The cap is reapplied on every call.
        dispatcher.setMaxRequests(3);
        dispatcher.setMaxRequestsPerHost(3);
        return dispatcher;
    }
}
