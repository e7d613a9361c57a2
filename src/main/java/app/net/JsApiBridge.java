/*
 * Sends a JSON query on a background thread and delivers a parsed result or an error code to a
 * callback on the main thread. query registers the callback under a fresh id and schedules
 * doQuery, which builds the JSON from an optional base-info provider and the caller's filler,
 * sends it base64-encoded in the URL and cookie and raw as the POST body through HttpManager in
 * mode 1, then checks the JSON reply. fail and success remove the id from callbacks before
 * posting, so each callback fires at most once and doQuery stops once its id is gone.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.http.util.Base64Encoder;
import app.cache.store.AppContextHolder;
import app.netinfo.NetworkUtils;

import bolts.Continuation;
import bolts.Task;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class JsApiBridge {
    public static final Context context = AppContextHolder.getContext();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        new ConcurrentHashMap<>();
    }

    /**
     * Ids start at 1 because incrementAndGet runs before first use.
     */
    public static final AtomicLong sequence = new AtomicLong(0);
    public static final ConcurrentMap<Long, Callback2> callbacks = new ConcurrentHashMap<>(4);

    public static volatile BaseInfoProvider baseInfoProvider = null;
    public static volatile CookieProvider cookieProvider = null;

    public static <T> long query(final String url,
                                 final JsonFiller filler,
                                 final ResultParser<T> parser,
                                 final Callback2<T> callback) {
        final long ulid = sequence.incrementAndGet();
        // Registered before the task is scheduled so doQuery finds the entry on its first check.
        callbacks.put(ulid, callback);
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                doQuery(url, filler, parser, ulid);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                // Exceptions escaping doQuery, for example a RuntimeException from the parser, end
                // as code -991 with the exception message.
                Exception e = task.getError();
                if (e != null) {
                    fail(-991, e.getMessage(), ulid);
                }
                return null;
            }
        });
        return ulid;
    }

    public static <T> void doQuery(final String url,
                                   final JsonFiller filler,
                                   final ResultParser<T> parser,
                                   final long ulid) {
        // Each presence check lets a request whose id was already removed stop before doing more
        // work.
        if (callbacks.get(ulid) == null) {
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            fail(-992, "network not connect", ulid);
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            addBaseInfo(jo);
            filler.fill(jo);
        } catch (Exception e) {
            fail(-999, e.getMessage(), ulid);
            return;
        }
        final String reqStr = jo.toString();
        // getBytes uses the platform default charset, which on Android is UTF-8.
        final String reqStr64 = Base64Encoder.encode(reqStr.getBytes());
        ArrayMap<String, String> headers = new ArrayMap<>();
        // The cookie provider receives the query parameter pair, not the request URL; a null or
        // empty answer sends no Cookie header.
        String headerCookie = getCookie("tuctucaremac" + "=" + reqStr64);
        if (!TextUtils.isEmpty(headerCookie)) {
            headers.put("Cookie", headerCookie);
        }
        if (callbacks.get(ulid) == null) {
            return;
        }
        HttpManager.HttpResult result;
        try {
            String finalUrl = url + "?" + "tuctucaremac" + "=" + reqStr64;
            System.currentTimeMillis();
            // Mode 1 makes HttpManager POST the JSON with a header and short length prefix and
            // raw-inflate the reply.
            result = HttpManager.getInstance().request(finalUrl,
                    reqStr.getBytes(), 1, headers);
        } catch (IllegalArgumentException e) {
            fail(-998, "exception on requestSync: " + e.getMessage(), ulid);
            return;
        }
        if (callbacks.get(ulid) == null) {
            return;
        }
        if (result == null) {
            fail(-996, "exception on requestSync get null", ulid);
            return;
        }
        // Only status 200 is parsed; any other status, including negative transport codes, fails
        // with -993 and the status as the message.
        if (200 == result.httpCode) {
            String text;
            if (result.data == null) {
                text = null;
            } else {
                text = new String(result.data, StandardCharsets.UTF_8);
            }
            if (TextUtils.isEmpty(text)) {
                fail(-997, "response is empty", ulid);
                return;
            }
            try {
                JSONObject data = new JSONObject(text);
                // A missing code or logId throws JSONException and ends as -995; a server code
                // other than 1 is passed on unchanged with the reply's message.
                int code = data.getInt("code");
                Long logId = data.getLong("logId");
                if (1 != code) {
                    fail(code, data.optString("message"), ulid);
                    return;
                }
                T result2 = null;
                Object o = data.get("data");
                // When data is an object, logId is added to it as session_id before parsing;
                // arrays and plain values reach the parser as they are.
                if (o instanceof JSONObject) {
                    ((JSONObject) o).put("session_id", logId);
                }
                result2 = parser.parse(o);
                if (result2 != null) {
                    success(result2, ulid);
                } else {
                    fail(-994, "return parse result is null", ulid);
                }
            } catch (JSONException e) {
                fail(-995, "exception on parse response json: " + e.getMessage(), ulid);
                return;
            }
        } else {
            fail(-993, String.valueOf(result.httpCode), ulid);
        }
    }

    /**
     * Removing before posting makes a second fail or success for the same id a no-op; an exception
     * from post is swallowed and the callback is dropped.
     */
    public static <T> void fail(final int code, final String info, final long ulid) {
        final Callback2 callback = callbacks.remove(ulid);
        if (callback == null) {
            return;
        }
        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(code, info);
                }
            });
        } catch (Exception ignored) {
        }
    }

    public static <T> void success(final T result, final long ulid) {
        final Callback2 callback = callbacks.remove(ulid);
        if (callback == null) {
            return;
        }
        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        } catch (Exception ignored) {
        }
    }

    public static void addBaseInfo(JSONObject data) throws JSONException {
        // Reads the volatile field once so a concurrent setter cannot swap providers between the
        // check and the call; with no provider the request has no base_info key.
        BaseInfoProvider provider = baseInfoProvider;
        if (provider != null) {
            JSONObject baseInfo = new JSONObject();
            provider.provide(baseInfo);
            data.put("base_info", baseInfo);
        }
    }

    public static void setCookieProvider(CookieProvider provider) {
        cookieProvider = provider;
    }

    public static void setBaseInfoProvider(BaseInfoProvider provider) {
        baseInfoProvider = provider;
    }

    @Nullable
    public static String getCookie(@NonNull final String url) {
        CookieProvider provider = cookieProvider;
        return provider != null ? provider.get(url) : null;
    }

    /**
     * Called on the main thread, at most once per query id.
     */
    public interface Callback2<T> {
        void onSuccess(@NonNull T result);

        void onFail(int errCode, @Nullable String errMsg);
    }

    public interface CookieProvider {
        String get(@NonNull String url);
    }

    public interface BaseInfoProvider {
        void provide(JSONObject data) throws JSONException;
    }

    public interface ResultParser<T> {
        /**
         * Receives the reply's data value, which may be a JSONObject, a JSONArray or a plain
         * value; returning null fails the query with -994.
         */
        T parse(Object data) throws JSONException;
    }

    public interface JsonFiller {
        void fill(JSONObject data) throws JSONException;
    }
}
