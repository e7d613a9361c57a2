/*
 * Resolves one string value for key by checking three levels in turn: an in-memory Guava cache
 * with a configured expiry, a SharedPreferences store holding the last fetched map with its tag
 * and save time, and a remote load through CallbackRegistry. query walks these levels in that
 * order. It hands the outcome to successCallback or errorCallback when set, then reports it
 * through reportSuccess or reportFailure when tracking is on. Each load that yields a non-empty
 * map replaces the whole persisted map, its tag and its timestamp, and copies every entry into the
 * memory cache. refreshAll does the same replacement without a caller or key.
 */
package app.adconfig.fetch;

import static lib.common.adconfig.StringDecoder.decode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.adconfig.common.app.LongParser;
import app.adconfig.common.app.MapUtils;
import app.util.StackTraces;
import app.request.params.bundle.AccountParams;
import app.cache.store.AppContextHolder;

public class CachedQuery {

    /**
     * Tag stamped on every record built by reportFailure and reportSuccess.
     */
    public static final String TAG = decode("");
    /**
     * Config group passed to AppContextHolder.get by the three config readers; each reader names
     * its own entry within it.
     */
    public static final String configKey = decode("");
    /**
     * Shared by all instances; entries expire a fixed number of minutes after each put, and 15 is
     * only the starting capacity, not a limit.
     */
    @NonNull
    public static final Cache<String, String> cache;
    @NonNull
    public static final PrefsStore prefs = new PrefsStore();
    /**
     * Freshness limit for the persisted map, in nanoseconds to match nowNanos; the default of 1
     * hour gives 3,600,000,000,000.
     */
    @NonNull
    public static final Long maxAgeNanos;

    static {
        // Both limits are read once at class load, so later config changes do not reach them
        // within this process.
        cache = CacheBuilder.newBuilder().initialCapacity(15).expireAfterWrite(loadCacheMinutes(), TimeUnit.MINUTES).build();
        maxAgeNanos = TimeUnit.HOURS.toNanos(loadMaxAgeHours());
    }

    /**
     * Read through this.key by the delivery methods when the load answers, not when query starts,
     * so changing it while a load is pending changes which entry the result is taken from.
     */
    @Nullable
    public String key;

    /**
     * Optional; query copies both callbacks into locals at its start, so replacing them afterwards
     * does not redirect a pending query.
     */
    @Nullable
    public Consumer<String> successCallback;

    @Nullable
    public Consumer<Throwable> errorCallback;

    /**
     * start is taken first so every report carries the milliseconds spent since the call,
     * whichever level answers.
     */
    public void query() {
        long start = SystemClock.elapsedRealtime();
        logDebug(decode(""), key);
        Consumer<Throwable> e = this.errorCallback;
        Consumer<String> s = this.successCallback;
        // A null or empty key fails at once without touching either cache.
        if (Strings.isNullOrEmpty(key)) {
            long duration = SystemClock.elapsedRealtime() - start;
            logError(decode(""), key, duration);
            if (e != null) {
                e.accept(new IllegalArgumentException(decode("")));
            }
            reportFailure(decode(""), null, duration);
        } else {
            // A memory hit answers directly and is the only path that leaves the persisted store
            // untouched.
            String hit = cache.getIfPresent(this.key);
            if (hit == null) {
                logDebug(decode(""), this.key);
                String cacheValue = prefs.getValue(this.key);
                // With nothing persisted for the key there is no fallback, so a failed or empty
                // load ends in the error callback.
                if (cacheValue == null) {
                    logDebug(decode(""), this.key);
                    fetch(null, t -> handleLoadError(start, e, t), () -> deliverEmpty(start, e), i -> deliverFetched(start, e, s, i));
                } else {
                    logDebug(decode(""), this.key, cacheValue);
                    // A null timestamp, read from the -1 marker, means the persisted map's age is
                    // unknown, so it is revalidated with the saved tag while the stored value
                    // stays as the answer if the load fails or comes back empty.
                    Long timestamp = prefs.getTimestamp();
                    if (timestamp == null) {
                        logDebug(decode(""), this.key, cacheValue);
                        String etag = prefs.getValue();
                        fetch(etag, t -> deliverAfterError(start, cacheValue, s, t), () -> deliverLoadedValue(start, cacheValue, s), i -> deliverFetchedLater(start, e, s, i));
                    } else {
                        long now = nowNanos();
                        // Both values are wall-clock nanoseconds from nowNanos; a map saved 30
                        // minutes ago gives 1,800,000,000,000, below the default limit, so it is
                        // served without a load.
                        long elapsed = now - timestamp;
                        // A stored timestamp ahead of the clock counts as fresh.
                        if (elapsed < 0) {
                            long duration = SystemClock.elapsedRealtime() - start;
                            logDebug(decode(""), this.key, duration, cacheValue);
                            // Copying the persisted value into memory lets later queries stop at
                            // the first level until it expires.
                            cache.put(this.key, cacheValue);
                            if (s != null) {
                                s.accept(cacheValue);
                            }
                            reportSuccess(this.key, cacheValue, decode(""), duration);
                        } else if (elapsed < maxAgeNanos) {
                            long duration = SystemClock.elapsedRealtime() - start;
                            logDebug(decode(""), this.key, duration, cacheValue);
                            cache.put(this.key, cacheValue);
                            if (s != null) {
                                s.accept(cacheValue);
                            }
                            reportSuccess(this.key, cacheValue, decode(""), duration);
                        } else {
                            // Too old: reload with the saved tag; a failure or an empty answer
                            // still serves the stale stored value, and an empty answer also
                            // restamps it as fresh.
                            logDebug(decode(""), this.key, cacheValue);
                            String etag = prefs.getValue();
                            fetch(etag, t -> deliverAfterFailure(start, cacheValue, s, t), () -> deliverCachedValue(start, cacheValue, s), i -> deliverFetchedAgain(start, e, s, i));
                        }
                    }
                }
            } else {
                long duration = SystemClock.elapsedRealtime() - start;
                logDebug(decode(""), this.key, duration, hit);
                if (s != null) {
                    s.accept(hit);
                }
                reportSuccess(this.key, hit, decode(""), duration);
            }
        }
    }

    /**
     * Splits CallbackRegistry.load into three outcomes: onError for a failure after reportError
     * logs it, onEmpty for a null result or empty map, onLoaded otherwise; s is the tag saved with
     * the last map, or null when query has nothing persisted.
     */
    public final void fetch(@Nullable String s, @NonNull Consumer<Throwable> onError, @NonNull Runnable onEmpty, @NonNull Consumer<InitParams> onLoaded) {
        CallbackRegistry.INSTANCE.load(s, i -> dispatch(onEmpty, onLoaded, i), i -> reportError(onError, i));
    }

    /**
     * Used only when nothing is persisted, so an empty remote map leaves no value to give and the
     * store is left as it was.
     */
    private void deliverEmpty(long start, Consumer<Throwable> e) {
        long ms = SystemClock.elapsedRealtime() - start;
        logError(decode(""), this.key, ms, decode(""));
        if (e != null) {
            e.accept(new Exception(decode("")));
        }
        reportFailure(decode(""), decode(""), ms);
    }

    /**
     * Answers from the new map, then replaces the persisted store with it whether or not the key
     * was present, so one load serves every key.
     */
    private void deliverFetched(long start, Consumer<Throwable> e, Consumer<String> s, InitParams i) {
        long ms = SystemClock.elapsedRealtime() - start;
        Map<String, String> m = i.getMap();
        String tag = i.getValue();
        String value = m.get(key);
        // A key missing from a non-empty map, or mapped to an empty string, is an error even
        // though the map is still stored below.
        if (Strings.isNullOrEmpty(value)) {
            String msg = decode("") + this.key + decode("");
            logError(decode(""), key, ms, msg);
            if (e != null) {
                e.accept(new Exception(msg));
            }
            reportFailure(decode(""), msg, ms);
        } else {
            logDebug(decode(""), key, ms, value);
            if (s != null) {
                s.accept(value);
            }
            reportSuccess(key, value, decode(""), ms);
        }
        // cleanUp only drops expired memory entries; live entries for keys absent from the new map
        // remain until they expire, while the persisted copy is wiped.
        cache.cleanUp();
        // clear also removes the saved tag and timestamp, which live in the same preferences, so
        // both are written again after the entries; clearing after the puts would erase the new
        // map.
        prefs.clear();
        for (Map.Entry<String, String> entry : m.entrySet()) {
            cache.put(entry.getKey(), entry.getValue());
            prefs.putEntry(entry.getKey(), entry.getValue());
        }
        prefs.setValue(tag);
        prefs.setTimestamp(nowNanos());
    }

    /**
     * Same steps as deliverFetched, reached when a persisted value with no timestamp was
     * revalidated; the caller gets the new value, not the persisted one.
     */
    private void deliverFetchedLater(long start, Consumer<Throwable> e, Consumer<String> s, InitParams i) {
        long ms = SystemClock.elapsedRealtime() - start;
        Map<String, String> m = i.getMap();
        String tag = i.getValue();
        String value = m.get(key);
        if (Strings.isNullOrEmpty(value)) {
            String msg = decode("") + this.key + decode("");
            logError(decode(""), key, ms, msg);
            if (e != null) {
                e.accept(new Exception(msg));
            }
            reportFailure(decode(""), msg, ms);
        } else {
            logDebug(decode(""), key, ms, value);
            if (s != null) {
                s.accept(value);
            }
            reportSuccess(key, value, decode(""), ms);
        }
        cache.cleanUp();
        prefs.clear();
        for (Map.Entry<String, String> entry : m.entrySet()) {
            cache.put(entry.getKey(), entry.getValue());
            prefs.putEntry(entry.getKey(), entry.getValue());
        }
        prefs.setValue(tag);
        prefs.setTimestamp(nowNanos());
    }

    /**
     * Same steps as deliverFetched, reached when a stale value was reloaded; if the new map lacks
     * the key the caller gets an error even though a stale value existed.
     */
    private void deliverFetchedAgain(long start, Consumer<Throwable> e, Consumer<String> s, InitParams i) {
        long ms = SystemClock.elapsedRealtime() - start;
        Map<String, String> m = i.getMap();
        String tag = i.getValue();
        String value = m.get(key);
        if (Strings.isNullOrEmpty(value)) {
            String msg = decode("") + this.key + decode("");
            logError(decode(""), key, ms, msg);
            if (e != null) {
                e.accept(new Exception(msg));
            }
            reportFailure(decode(""), msg, ms);
        } else {
            logDebug(decode(""), key, ms, value);
            if (s != null) {
                s.accept(value);
            }
            reportSuccess(key, value, decode(""), ms);
        }
        cache.cleanUp();
        prefs.clear();
        for (Map.Entry<String, String> entry : m.entrySet()) {
            cache.put(entry.getKey(), entry.getValue());
            prefs.putEntry(entry.getKey(), entry.getValue());
        }
        prefs.setValue(tag);
        prefs.setTimestamp(nowNanos());
    }

    /**
     * An empty load for an untimed value keeps the stored value and stamps it now, so later
     * queries treat it as fresh for maxAgeNanos.
     */
    private void deliverLoadedValue(long start, String cacheValue, Consumer<String> s) {
        long ms = SystemClock.elapsedRealtime() - start;
        logDebug(decode(""), this.key, ms, cacheValue);
        cache.put(this.key, cacheValue);
        prefs.setTimestamp(nowNanos());
        if (s != null) {
            s.accept(cacheValue);
        }
        reportSuccess(this.key, cacheValue, decode(""), ms);
    }

    /**
     * A failed reload of a stale value serves that value as a success but keeps the old timestamp,
     * so the next query that misses the memory cache loads again.
     */
    private void deliverAfterFailure(long start, String cacheValue, Consumer<String> s, Throwable t) {
        long ms = SystemClock.elapsedRealtime() - start;
        logDebug(decode(""), this.key, ms, cacheValue);
        cache.put(this.key, cacheValue);
        if (s != null) {
            s.accept(cacheValue);
        }
        reportSuccess(this.key, cacheValue, decode(""), ms);
    }

    /**
     * Failure while revalidating an untimed value serves the stored value as a success; the
     * timestamp stays absent, so the next query past memory revalidates again.
     */
    private void deliverAfterError(long start, String cacheValue, Consumer<String> s, Throwable t) {
        long ms = SystemClock.elapsedRealtime() - start;
        logDebug(decode(""), this.key, ms, cacheValue);
        cache.put(this.key, cacheValue);
        if (s != null) {
            s.accept(cacheValue);
        }
        reportSuccess(this.key, cacheValue, decode(""), ms);
    }

    /**
     * An empty answer to a stale reload keeps the stored value and restarts its age from now.
     */
    private void deliverCachedValue(long start, String cacheValue, Consumer<String> s) {
        long ms = SystemClock.elapsedRealtime() - start;
        logDebug(decode(""), this.key, ms, cacheValue);
        cache.put(this.key, cacheValue);
        prefs.setTimestamp(nowNanos());
        if (s != null) {
            s.accept(cacheValue);
        }
        reportSuccess(this.key, cacheValue, decode(""), ms);
    }

    /**
     * Only reached when nothing is persisted, so the load's Throwable goes straight to the error
     * callback and its message becomes the failure reason.
     */
    private void handleLoadError(long start, Consumer<Throwable> e, Throwable i) {
        long ms = SystemClock.elapsedRealtime() - start;
        logError(decode(""), this.key, ms, i.getMessage());
        if (e != null) {
            e.accept(i);
        }
        String msg = i.getMessage();
        reportFailure(decode(""), msg, ms);
    }

    /**
     * A null result becomes a null map and tag before the check, so MapUtils.isEmpty on that map
     * alone picks onEmpty or onLoaded; onLoaded receives the whole InitParams, not only its map.
     */
    private void dispatch(Runnable onEmpty, Consumer<InitParams> onLoaded, InitParams init) {
        Map<String, String> map;
        String tag;
        if (init == null) {
            tag = null;
            map = null;
        } else {
            map = init.getMap();
            tag = init.getValue();
        }
        logDebug(decode(""), this.key, tag, MapUtils.summarize(map));
        if (MapUtils.isEmpty(map)) {
            onEmpty.run();
        } else {
            onLoaded.accept(init);
        }
    }

    /**
     * Logs with the current key, then passes the same Throwable on.
     */
    private void reportError(Consumer<Throwable> c, Throwable e) {
        logError(decode(""), this.key, e.getMessage());
        c.accept(e);
    }

    /**
     * Reloads with the saved tag and, for a non-empty map, replaces memory entries and the
     * persisted store as the delivery methods do; an empty result or a failure only logs and keeps
     * current data. Needs no instance or key and calls no callbacks.
     */
    public static void refreshAll() {
        String value = prefs.getValue();
        logDebug(decode(""), value);
        CallbackRegistry.INSTANCE.load(value, j -> {
            Map<String, String> m;
            String tag;
            if (j == null) {
                m = null;
                tag = null;
            } else {
                m = j.getMap();
                tag = j.getValue();
            }
            if (MapUtils.isEmpty(m)) {
                logError(decode(""));
            } else {
                cache.cleanUp();
                prefs.clear();
                for (Map.Entry<String, String> entry : m.entrySet()) {
                    cache.put(entry.getKey(), entry.getValue());
                    prefs.putEntry(entry.getKey(), entry.getValue());
                }
                prefs.setValue(tag);
                prefs.setTimestamp(nowNanos());
                logDebug(decode(""), tag, m);
            }
        }, e -> logError(decode(""), e.getMessage()));
    }

    /**
     * When LongParser.toOptional yields no value, the default of 1 hour is used.
     */
    public static long loadMaxAgeHours() {
        String raw = AppContextHolder.get(configKey, decode(""), null);
        Long hours = LongParser.toOptional(raw).or(1L);
        logDebug(decode(""), hours);
        return hours;
    }

    /**
     * Read on every report; "true" is passed as the fallback, and Boolean.parseBoolean turns any
     * string other than "true", ignoring case, into false.
     */
    public static boolean isTracking() {
        String flag = Boolean.TRUE.toString();
        flag = AppContextHolder.get(configKey, decode(""), flag);
        boolean track = Boolean.parseBoolean(flag);
        logDebug(decode(""), track);
        return track;
    }

    /**
     * Same pattern as loadMaxAgeHours with a default of 10; the result sets the memory cache's
     * expiry in minutes.
     */
    public static long loadCacheMinutes() {
        String raw = AppContextHolder.get(configKey, decode(""), null);
        Long minutes = LongParser.toOptional(raw).or(10L);
        logDebug(decode(""), minutes);
        return minutes;
    }

    /**
     * Wall-clock milliseconds scaled to nanoseconds, so it keeps only millisecond precision and
     * moves when the device clock is changed; it is the unit of the persisted timestamp and of
     * maxAgeNanos.
     */
    public static long nowNanos() {
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    @NonNull
    public static Optional<String> currentStack() {
        StackTraceElement[] el = Thread.currentThread().getStackTrace();
        return StackTraces.isEmpty(el) ? Optional.absent() : Optional.of(Arrays.toString(el));
    }

    /**
     * Sends a record only when tracking is on; the duration in milliseconds is cast to int into
     * the page size field.
     */
    public static void reportFailure(@NonNull String cat, @Nullable String reason, long duration) {
        if (isTracking()) {
            AccountParams tuple = new AccountParams();
            tuple.setTag(TAG);
            tuple.setFlag(Boolean.toString(false));
            tuple.setCategory(cat);
            tuple.setName(reason);
            tuple.setStack(currentStack().orNull());
            tuple.setPageSize((int) duration);
            tuple.build().send();
        }
    }

    /**
     * Success counterpart of reportFailure, carrying the key, the delivered value and the source
     * label instead of a reason.
     */
    public static void reportSuccess(@NonNull String key, @NonNull String value, @NonNull String source, long duration) {
        if (isTracking()) {
            AccountParams tuple = new AccountParams();
            tuple.setTag(TAG);
            tuple.setFlag(Boolean.toString(true));
            tuple.setKey(key);
            tuple.setValue(value);
            tuple.setSource(source);
            tuple.setStack(currentStack().orNull());
            tuple.setPageSize((int) duration);
            tuple.build().send();
        }
    }

    // Logging hooks; intentionally left without output.
    public static void logDebug(@Nullable String s, @Nullable Object... os) {}

    public static void logError(@Nullable String s, @Nullable Object... os) {}

    /**
     * Wraps one private SharedPreferences file shared by every instance: map entries under their
     * own keys, plus the tag under valueKey and the save time under timeKey.
     */
    public static class PrefsStore {

        @NonNull
        public final static SharedPreferences sharedPrefs;
        @NonNull
        public final static String valueKey = decode("");
        @NonNull
        public final static String timeKey = decode("");
        /**
         * One static lock guards each call on its own; a sequence such as clear followed by the
         * puts is not held under it as a whole.
         */
        @NonNull
        public final static ReentrantLock lock = new ReentrantLock();

        static {
            decode("");
            String prefsName = decode("");
            // Opened once at class load from the application that AppContextHolder holds.
            sharedPrefs = AppContextHolder.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        public void putEntry(@NonNull String name, @NonNull String jsonTuple) {
            lock.lock();
            try {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads in this process see the value.
                sharedPrefs.edit().putString(name, jsonTuple).apply();
            } finally {
                lock.unlock();
            }
        }

        public void clear() {
            lock.lock();
            try {
                sharedPrefs.edit().clear().apply();
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public String getValue(@NonNull String key) {
            lock.lock();
            try {
                return sharedPrefs.getString(key, null);
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public String getValue() {
            lock.lock();
            try {
                return sharedPrefs.getString(valueKey, null);
            } finally {
                lock.unlock();
            }
        }

        public void setValue(@NonNull String value) {
            lock.lock();
            try {
                sharedPrefs.edit().putString(valueKey, value).apply();
            } finally {
                lock.unlock();
            }
        }

        public void setTimestamp(long now) {
            lock.lock();
            try {
                sharedPrefs.edit().putLong(timeKey, now).apply();
            } finally {
                lock.unlock();
            }
        }

        /**
         * -1 doubles as the missing marker, so a stored -1 reads as null; nowNanos values are
         * positive for any clock after 1970.
         */
        @Nullable
        public Long getTimestamp() {
            lock.lock();
            try {
                long dfl = -1;
                long l = sharedPrefs.getLong(timeKey, dfl);
                if (l == dfl) {
                    return null;
                }
                return l;
            } finally {
                lock.unlock();
            }
        }
    }
}
