/*
 * Starts and guards a device-identifier SDK through shared static flags. init proceeds only once:
 * it loads the SDK classes on the main thread, then a background thread loads the native library,
 * initialises the SDK and marks it ready. When both store and id are given, that thread also
 * configures the store, sets the id and caches the query id the SDK reports. The other entry
 * points first check enabled and then some of prepared, ready or configured, returning null, -1 or
 * nothing until startup has reached that point.
 */
package app.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.shuzilm.core.Main;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config4.NativeLibLoader;

public class DeviceIdManager {

    /**
     * Set only by the background thread, and only after the SDK's init returns without throwing.
     */
    public static AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Claimed by the first enabled init call. Later calls return early even if that startup
     * failed.
     */
    public static AtomicBoolean prepared = new AtomicBoolean(false);
    /**
     * Set by setStore. onEvent needs it as well as ready.
     */
    public static AtomicBoolean configured = new AtomicBoolean(false);
    /**
     * Cached query id, filled by the asynchronous listener or by the first non-empty synchronous
     * query.
     */
    public static String queryId2;

    /**
     * Checked first by every entry point. While it is false, init does not claim prepared, so a
     * call made after re-enabling can still start the SDK.
     */
    public static AtomicBoolean enabled = new AtomicBoolean(true);

    public static void init(@NonNull final Context context,
                            final String id,
                            final String store) {
        if (!enabled.get())
            return;
        if (prepared.getAndSet(true))
            return;

        // On the main thread the classes load inline. Otherwise the same two steps are posted to
        // the front of the main queue, so class loading always runs on the main thread and init
        // returns before they do.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadClasses();
            initInBackground(context, id, store);
        } else {
            // 如果当前是子线程，则切换到主线程，放在消息队列最前面执行
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // 在主线程中加载class
                    preload();
                    startInit(context, id, store);
                }
            });
        }
    }

    @Nullable
    public static Map onEvent(Context context, String s, String s1, String s2, QueryListener queryListener) {

        if (!enabled.get())
            return null;
        if (!ready.get() || !configured.get())
            return null;
        // Passes s2 and a fixed 1 to the SDK together with the context and listener.
        return Main.onEvent(context, s, s2, 1, queryListener);
    }

    // 預加載必要class
    public static void preload()  {
        loadClasses();
    }

    @Nullable
    public static Map queryWithListener(Context context, String store, String id, int i,
                                        QueryListener aq) {

        if (!enabled.get())
            return null;
        if (!prepared.get())
            return null;
        if (!ready.get())
            return null;
        return Main.getQueryID(context, store, id, i, aq);
    }

    @Nullable
    public static String queryId(Context context, String store, String id) {

        if (!enabled.get())
            return null;
        if (!prepared.get())
            return null;
        if (!ready.get())
            return null;

        // A null or empty cache triggers a synchronous query. An empty result leaves the cache
        // empty, so the next call queries again.
        if (TextUtils.isEmpty(queryId2)) {
            queryId2 = Main.getQueryID(context, store, id);
        }
        return queryId2;
    }

    @MainThread
    public static void loadClasses() {
        // A thread without a Looper gets a RuntimeException. Both of init's paths call this on the
        // main thread, which always has a Looper.
        if (Looper.myLooper() == null) {
            throw new RuntimeException();
        }
        // Load failures are swallowed, so absent classes only show up when the SDK is first
        // called.
        try {
            Class.forName("cn.shuzilm.core.Main");
            Class.forName("cn.shuzilm.core.DUHelper");
        } catch (Throwable ignored) { }
    }

    public static AtomicBoolean getReady() {
        return ready;
    }

    public static int setData(String key, String value){

        if (!enabled.get())
            return -1;
        if (!prepared.get())
            return -1;
        if (!ready.get())
            return -1;
        // A return of -1 means the SDK was not called. Any other value is the SDK's own result.
        return Main.setData(key, value);
    }

    public static void initInBackground(@NonNull final Context context,
                                        final String id,
                                        final String store) {
        new Thread("SMI") {
            @Override
            public void run() {
                NativeLibLoader.loadLibrary(context, "du");
                try {
                    Main.init(context, "YOUR_APP_KEY");
                    // ready is set before setData and queryWithListener run, because both check it
                    // and would otherwise return without calling the SDK.
                    getReady().set(true);
                    // If either argument is null the SDK is still ready but configured stays
                    // false, so onEvent keeps returning null.
                    if (store != null && id != null) {
                        setStore(context, store);
                        setData("id", id);
                        queryWithListener(context, store, null, 1, new QueryListener() {
                            @Override
                            public void handler(String s) {
                                // Empty results are ignored so they never overwrite the cached id.
                                if (!TextUtils.isEmpty(s)) {
                                    setQueryId(s);
                                }
                            }
                        });
                    }
                } catch (Throwable ignored) {
                }
            }
        }.start();
    }

    public static void setStore(Context context, String store) {

        if (!enabled.get())
            return;
        if (!prepared.get())
            return;

        Main.setConfig("store", store);
        Main.setConfig("pkglist", "1");
        // This flag is set only after both config values are written, and onEvent depends on it.
        configured.set(true);
    }

    public static void startInit(final Context context, final String id, final String store) {
        initInBackground(context, id, store);
    }

    /**
     * Returns its argument so it can be used inline. An empty value stored here makes the next
     * queryId call query the SDK again.
     */
    public static String setQueryId(String s) {
        queryId2 = s;
        return s;
    }

}
