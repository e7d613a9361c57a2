// Stand-in for the in-house remote-config SDK's manager (package SdkCore, no public coordinates). Its
// local work: the values of the app's config server (v1/config on ai.host; here the backend
// replacement) are cached in the app's preferences ("remote_config") and every lookup answers from that
// cache, else its default. A lookup starts a sync in the background when the cache is older than an
// hour; clear drops the named values and makes the next lookup sync again. Listeners hear each sync.
// Nothing is fetched before the app sets the SDK up (setTimeout, in its start-up after the privacy
// agreement): until then lookups answer from the cache or the defaults.
package SdkCore;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.cache.store.AppContextHolder;
import app.config.keys.ApiException;
import app.config.keys.AssetReader;
import app.sync.SyncTrigger;
import app.util.ui.config.ApiHosts;

public final class Manager {
    static final long MAX_AGE_MS = 60L * 60 * 1000;
    static final String SYNCED_AT = "__synced_at";
    private static volatile long timeoutMs = 10000L;
    private static volatile boolean started;
    private static final List<Object> listeners = new CopyOnWriteArrayList<>();
    private static final AtomicBoolean syncing = new AtomicBoolean();

    public static void setTimeout(long value) {
        timeoutMs = value;
        started = true;
    }
    public static String getString(String path, String defaultValue) {
        String value = cached(path);
        return value == null ? defaultValue : value;
    }
    public static String getString(String path, String key, String defaultValue) {
        JSONObject group = group(path);
        return group == null ? defaultValue : group.optString(key, defaultValue);
    }
    public static int getInt(String path, int defaultValue) { return (int) getLong(path, defaultValue); }
    public static int getInt(String path, String key, int defaultValue) {
        JSONObject group = group(path);
        return group == null ? defaultValue : group.optInt(key, defaultValue);
    }
    public static long getLong(String path, long defaultValue) {
        try {
            return Long.parseLong(getString(path, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    public static int getCode(ApiException key, int defaultValue) { return getInt(key.path, key.key, defaultValue); }
    public static void listen(AssetReader.AdPlatform listener, String... keys) { listeners.add(listener); }
    public static void bind(AssetReader.Album listener, String... keys) { listeners.add(listener); }
    public static void unbind(AssetReader.Album listener) { listeners.remove(listener); }
    public static void clear(String... keys) {
        SharedPreferences cache = cache();
        if (cache == null) return;
        SharedPreferences.Editor editor = cache.edit().remove(SYNCED_AT);
        for (String key : keys) editor.remove(key);
        editor.apply();
    }
    public static void trigger(SyncTrigger trigger) {
        if (started && cache() != null && syncing.compareAndSet(false, true)) {
            new Thread(Manager::sync, "remote-config-sync").start();
        }
    }

    private static SharedPreferences cache() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    private static String cached(String path) {
        SharedPreferences cache = cache();
        if (cache == null) return null;
        if (System.currentTimeMillis() - cache.getLong(SYNCED_AT, 0L) > MAX_AGE_MS) trigger(SyncTrigger.TRY_TICK);
        return cache.getString(path, null);
    }

    private static JSONObject group(String path) {
        try {
            String value = cached(path);
            return value == null ? null : new JSONObject(value);
        } catch (Exception e) {
            return null;
        }
    }

    private static void sync() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiHosts.getAiHost() + "v1/config").openConnection();
            connection.setConnectTimeout((int) timeoutMs);
            connection.setReadTimeout((int) timeoutMs);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            JSONObject data = new JSONObject(body.toString("UTF-8")).getJSONObject("data");
            SharedPreferences.Editor editor = cache().edit().putLong(SYNCED_AT, System.currentTimeMillis());
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, data.getString(key));
                editor.putString(key, data.getString(key));
            }
            editor.commit();
            for (Object listener : listeners) {
                if (listener instanceof AssetReader.AdPlatform) ((AssetReader.AdPlatform) listener).onResult(data.toString());
                else ((AssetReader.Album) listener).onEvent("synced", values);
            }
        } catch (Exception e) {
            // no server or no answer: the cache keeps what it held, and the next stale lookup tries again
        } finally {
            syncing.set(false);
        }
    }
}
