/*
 * Keeps a process-wide pool of cache entries, in-flight load flags and waiting callbacks, each
 * split first by the cache's runtime class and then by a caller key. request serves a stored entry
 * by removing it; otherwise it queues the callback behind a running load, fails at once, or queues
 * it and starts a load. When a load finishes, its flag is cleared and the result goes to the
 * queued callbacks, or, on success with none waiting, is stored for a later take. The entry map is
 * guarded by one read-write lock, and each of the other two maps by synchronizing on the map
 * itself.
 */
package app.pool.cache.core.recycle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import lib.Album.crypto.Decryptor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.pool.support.Cancelable;
import app.pool.support.Logger;
import app.retry.BaseCache;
import app.retry.Callback2;
import app.retry.CacheEntry;
import app.retry.PoolKey;

/**
 * The instance methods load, take and contains are abstract here. CacheOps holds static bodies
 * that take the cache as their first argument, and CacheOps.load reaches BaseCache.fetch through
 * store.
 */
public interface AdPlatform<C extends PoolKey, T extends CacheEntry<?, C>> extends BaseCache<C, T> {

    /**
     * Holds no state of its own: every helper reads and writes the Registry maps. Each helper keys
     * those maps by getClass(), so all instances of one class share entries, flags and callbacks,
     * while each subclass gets its own space.
     */
    final class CacheOps {

        /**
         * Registers callback2 for obj. If a callback already waits there, it is replaced by a
         * wrapper that calls the older one first and then the new one. Example: adding A, then B,
         * then C leaves wrapper(wrapper(A, B), C), so one completion reaches A, B and C in that
         * order with the same value.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> void addCallback(
                AdPlatform<C, T> adPlatform,
                Object obj,
                Callback2<T> callback2
        ) {
            // removeCallback synchronizes on this same map object, so an add never interleaves
            // with a pop for any class.
            synchronized (AdPlatform.INSTANCE.getCallbackMap()) {
                Class<?> cls = adPlatform.getClass();
                Map map = (Map) AdPlatform.INSTANCE.getCallbackMap().get(cls);
                if (map == null) {
                    map = new LinkedHashMap();
                    // callbackMapOf returns the same lazily created map as getCallbackMap, so the
                    // new inner map goes into the shared outer map.
                    Registry.callbackMapOf(AdPlatform.INSTANCE).put(cls, map);
                }
                if (callback2 == null) {
                    throw new NullPointerException(Decryptor.decrypt(""));
                }
                // Read and replaced inside the same monitor, so two concurrent adds cannot both
                // see an empty slot and overwrite each other.
                final Callback2<T> waiting = (Callback2<T>) map.get(obj);
                map.put(obj, waiting == null ? callback2 : new Callback2<T>() {
                    @Override
                    public void onFailure() {
                        waiting.onFailure();
                        callback2.onFailure();
                    }

                    @Override
                    public void onSuccess(T t) {
                        waiting.onSuccess(t);
                        callback2.onSuccess(t);
                    }
                });
            }
        }

        /**
         * Logs the call and removes the whole merged chain for obj, so callbacks queued by other
         * requests are dropped too. The loading flag stays set and the load keeps running. If it
         * then succeeds with no callback left, its result is stored in the value map.
         */
        public static void cancelLoad(
                Object obj,
                boolean z,
                AdPlatform adPlatform
        ) {
            Intrinsics.checkNotNullParameter(obj, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(adPlatform, Decryptor.decrypt(""));
            Logger logger = Logger.INSTANCE;
            String decrypt = Decryptor.decrypt("");
            Logger.log$default(logger, Decryptor.decrypt(""), decrypt + obj + Decryptor.decrypt("") + z + Decryptor.decrypt(""), null, 4, null);
            removeCallback(adPlatform, obj);
        }

        /**
         * Takes the same steps as cancelLoad. It is the cancel target of the Cancelable that
         * request returns after starting a new load itself.
         */
        public static void cancelSet(
                Object obj,
                boolean z,
                AdPlatform adPlatform
        ) {
            Intrinsics.checkNotNullParameter(obj, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(adPlatform, Decryptor.decrypt(""));
            Logger logger = Logger.INSTANCE;
            String decrypt = Decryptor.decrypt("");
            Logger.log$default(logger, Decryptor.decrypt(""), decrypt + obj + Decryptor.decrypt("") + z + Decryptor.decrypt(""), null, 4, null);
            removeCallback(adPlatform, obj);
        }

        /**
         * First drops a not-ready entry for obj, then checks for the key under the read lock. It
         * answers true only if the class map exists and still holds obj.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> boolean hasValue(AdPlatform<C, T> adPlatform, Object obj) {
            Intrinsics.checkNotNullParameter(adPlatform, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(obj, Decryptor.decrypt(""));
            evictValue(adPlatform, obj);
            ReentrantReadWriteLock.ReadLock readLock = Registry.getLock().readLock();
            readLock.lock();
            try {
                Map map = (Map) AdPlatform.INSTANCE.getValueMap().get(adPlatform.getClass());
                // areEqual(null, true) is false, so a class with no map yet counts as holding
                // nothing.
                return Intrinsics.areEqual(map != null ? Boolean.valueOf(map.containsKey(obj)) : null, (Object) true);
            } finally {
                readLock.unlock();
            }
        }

        /**
         * Only a stored true counts. A missing class map, a missing key or a stored false all give
         * false, because the null comparison treats absent like false.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> boolean isLoading(AdPlatform<C, T> adPlatform, Object obj) {
            boolean z;
            synchronized (AdPlatform.INSTANCE.getLoadingMap()) {
                Map map = (Map) AdPlatform.INSTANCE.getLoadingMap().get(adPlatform.getClass());
                z = Intrinsics.areEqual(map != null ? (Boolean) map.get(obj) : null, (Object) true);
            }
            return z;
        }

        /**
         * Starts a fetch only when contains(obj) is false and no load is flagged for obj. In the
         * other two cases it only logs and returns, so callers that want the result must already
         * have registered a callback.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> void load(AdPlatform<C, T> adPlatform, final Object obj, Function0<? extends C> function0) {
            Intrinsics.checkNotNullParameter(adPlatform, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(obj, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(function0, Decryptor.decrypt(""));
            Logger logger = Logger.INSTANCE;
            logger.debug(Decryptor.decrypt(""), Decryptor.decrypt("") + obj + '.');
            if (adPlatform.contains(obj)) {
                Logger logger2 = Logger.INSTANCE;
                Logger.log$default(logger2, Decryptor.decrypt(""), Decryptor.decrypt("") + obj + Decryptor.decrypt(""), null, 4, null);
            } else if (isLoading(adPlatform, obj)) {
                Logger logger3 = Logger.INSTANCE;
                Logger.log$default(logger3, Decryptor.decrypt(""), Decryptor.decrypt("") + obj + Decryptor.decrypt(""), null, 4, null);
            } else {
                // Set before store so that request calls arriving while the fetch runs queue
                // behind it instead of starting a second load for the same key.
                setLoading(adPlatform, obj, true);
                Logger logger4 = Logger.INSTANCE;
                logger4.debug(Decryptor.decrypt(""), Decryptor.decrypt("") + obj + Decryptor.decrypt("SEQ="));
                // function0 is invoked only on this branch, so the key passed to store is built
                // only when a fetch actually starts.
                adPlatform.store(function0.invoke(), new Callback2<T>() {
                    @Override
                    public void onFailure() {
                        Logger logger5 = Logger.INSTANCE;
                        logger5.debug(Decryptor.decrypt(""), Decryptor.decrypt("") + obj + '.');
                        // The flag is cleared before the callback is popped, so a request arriving
                        // after the pop starts a fresh load rather than queueing on a chain nobody
                        // will pop.
                        AdPlatform.CacheOps.updateLoading(adPlatform, obj, false);
                        Callback2 popCallback = AdPlatform.CacheOps.popCallback(adPlatform, obj);
                        if (popCallback != null) {
                            popCallback.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(T t) {
                        Intrinsics.checkNotNullParameter(t, Decryptor.decrypt(""));
                        Logger logger5 = Logger.INSTANCE;
                        logger5.debug(Decryptor.decrypt(""), Decryptor.decrypt("") + obj + '.');
                        AdPlatform.CacheOps.updateLoading(adPlatform, obj, false);
                        Callback2 popCallback = AdPlatform.CacheOps.popCallback(adPlatform, obj);
                        // A result with no waiting callback is kept in the value map for a later
                        // take. A result that is handed to callbacks is not stored.
                        if (popCallback == null) {
                            ReentrantReadWriteLock lock = Registry.getLock();
                            ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
                            // a held read lock can't be upgraded, so this thread's read holds are released first
                            int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
                            // Example: a thread with two read holds and no write hold records 2,
                            // unlocks twice, then takes the write lock. Inside, storeValue reaches
                            // putValue, which sees a write hold and records 0, so it releases
                            // nothing more.
                            for (int i = 0; i < readHoldCount; i++) {
                                readLock.unlock();
                            }
                            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
                            writeLock.lock();
                            try {
                                // putValue's own evictValue takes a read lock while this thread
                                // holds the write lock. ReentrantReadWriteLock lets a writer
                                // acquire the read lock, so this does not block.
                                AdPlatform.CacheOps.storeValue(adPlatform, obj, t);
                                return;
                            } finally {
                                // The read holds are taken back before the write lock is released,
                                // a downgrade the lock permits, so no other writer can get in
                                // between and the caller's hold count is restored.
                                for (int i = 0; i < readHoldCount; i++) {
                                    readLock.lock();
                                }
                                writeLock.unlock();
                            }
                        }
                        popCallback.onSuccess(t);
                    }
                });
            }
        }

        /**
         * Checks in a fixed order: a stored entry, then a running load, then whether z allows a
         * new fetch. Each branch returns a Cancelable. It is the NONE value when the callback has
         * already run, and otherwise one that removes the queued callbacks for obj.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> Cancelable request(
                final AdPlatform<C, T> adPlatform,
                final Object obj,
                Function0<? extends C> function0,
                final boolean z,
                final Callback2<T> callback2
        ) {
            Intrinsics.checkNotNullParameter(adPlatform, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(obj, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(function0, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(callback2, Decryptor.decrypt(""));
            Logger logger = Logger.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append(Decryptor.decrypt(""));
            sb.append(obj);
            sb.append(Decryptor.decrypt(""));
            sb.append(z);
            sb.append(Decryptor.decrypt(""));
            logger.debug(Decryptor.decrypt(""), sb.toString());
            // take removes the entry, so one stored value satisfies only one request.
            T t = adPlatform.take(obj);
            if (t != null) {
                Logger logger2 = Logger.INSTANCE;
                logger2.debug(Decryptor.decrypt(""), Decryptor.decrypt("") + obj + Decryptor.decrypt("") + z + Decryptor.decrypt(""));
                // Called on the caller's thread before request returns, so there is nothing left
                // to cancel.
                callback2.onSuccess(t);
                return Cancelable.NONE.asCancelable();
            }
            Logger logger3 = Logger.INSTANCE;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(Decryptor.decrypt(""));
            sb2.append(obj);
            sb2.append(Decryptor.decrypt(""));
            sb2.append(z);
            sb2.append(Decryptor.decrypt(""));
            logger3.debug(Decryptor.decrypt(""), sb2.toString());
            // The callback is queued behind the running load, and function0 goes unused.
            // Cancelling drops every callback queued for obj, not just this one.
            if (isLoading(adPlatform, obj)) {
                Logger logger4 = Logger.INSTANCE;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(Decryptor.decrypt(""));
                sb3.append(obj);
                sb3.append(Decryptor.decrypt(""));
                sb3.append(z);
                sb3.append(Decryptor.decrypt(""));
                logger4.debug(Decryptor.decrypt(""), sb3.toString());
                addCallback(adPlatform, obj, callback2);
                return new Cancelable() {
                    @Override
                    public final void cancel() {
                        AdPlatform.CacheOps.cancelLoad(obj, z, adPlatform);
                    }
                };
            }
            Logger logger5 = Logger.INSTANCE;
            StringBuilder sb4 = new StringBuilder();
            sb4.append(Decryptor.decrypt(""));
            sb4.append(obj);
            sb4.append(Decryptor.decrypt(""));
            sb4.append(z);
            sb4.append(Decryptor.decrypt(""));
            logger5.debug(Decryptor.decrypt(""), sb4.toString());
            // With z false, nothing is fetched and failure is reported synchronously.
            if (!z) {
                Logger logger6 = Logger.INSTANCE;
                StringBuilder sb5 = new StringBuilder();
                sb5.append(Decryptor.decrypt(""));
                sb5.append(obj);
                sb5.append(Decryptor.decrypt(""));
                sb5.append(z);
                sb5.append(Decryptor.decrypt(""));
                logger6.debug(Decryptor.decrypt(""), sb5.toString());
                callback2.onFailure();
                return Cancelable.NONE.asCancelable();
            }
            Logger logger7 = Logger.INSTANCE;
            StringBuilder sb6 = new StringBuilder();
            sb6.append(Decryptor.decrypt(""));
            sb6.append(obj);
            sb6.append(Decryptor.decrypt(""));
            sb6.append(z);
            sb6.append(Decryptor.decrypt(""));
            logger7.debug(Decryptor.decrypt(""), sb6.toString());
            // The callback is registered before load. If the fetch completes synchronously inside
            // load, the pop in the completion then finds it; in the other order, the value would
            // be stored and this callback would never run.
            addCallback(adPlatform, obj, callback2);
            adPlatform.load(obj, function0);
            return new Cancelable() {
                @Override
                public final void cancel() {
                    AdPlatform.CacheOps.cancelSet(obj, z, adPlatform);
                }
            };
        }

        /**
         * Drops a not-ready entry first, then removes and returns obj's entry under the write
         * lock. It returns null when the class has no map or no entry.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> T take(AdPlatform<C, T> adPlatform, Object obj) {
            Intrinsics.checkNotNullParameter(adPlatform, Decryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(obj, Decryptor.decrypt(""));
            evictValue(adPlatform, obj);
            ReentrantReadWriteLock.WriteLock writeLock = Registry.getLock().writeLock();
            writeLock.lock();
            try {
                Map map = (Map) AdPlatform.INSTANCE.getValueMap().get(adPlatform.getClass());
                return map != null ? (T) map.remove(obj) : null;
            } finally {
                writeLock.unlock();
            }
        }

        /**
         * Drops a not-ready entry first, then writes under the write lock. It creates the class
         * map on first use and overwrites any existing entry for obj.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> void putValue(AdPlatform<C, T> adPlatform, Object obj, T t) {
            evictValue(adPlatform, obj);
            ReentrantReadWriteLock lock = Registry.getLock();
            ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
            // a held read lock can't be upgraded, so this thread's read holds are released first
            int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
            for (int i = 0; i < readHoldCount; i++) {
                readLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
            writeLock.lock();
            try {
                Map map = (Map) AdPlatform.INSTANCE.getValueMap().get(classOf(adPlatform));
                if (map == null) {
                    // A LinkedHashMap keeps insertion order among one class's keys.
                    map = new LinkedHashMap();
                    Registry.valueMapOf(AdPlatform.INSTANCE).put(classOf(adPlatform), map);
                }
                map.put(obj, t);
            } finally {
                for (int i = 0; i < readHoldCount; i++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        }

        /**
         * A raw-typed entry point so that the anonymous callback in load can pass its values
         * without generic casts.
         */
        public static final void storeValue(AdPlatform adPlatform, Object obj, CacheEntry cacheEntry) {
            putValue(adPlatform, obj, cacheEntry);
        }

        /**
         * An unchecked cast of getClass(). The result is the outer key of the value map, shared by
         * every instance of the same runtime class.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> Class<? extends BaseCache<C, T>> classOf(AdPlatform<C, T> adPlatform) {
            return (Class<? extends BaseCache<C, T>>) adPlatform.getClass();
        }

        /**
         * Looks up obj's entry under the read lock and releases it. Only if the entry exists and
         * isReady() is false does it take the write lock and remove obj. The second phase removes
         * obj without checking readiness again.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> void evictValue(AdPlatform<C, T> adPlatform, Object obj) {
            CacheEntry cacheEntry;
            Class<? extends BaseCache<C, T>> classOf = classOf(adPlatform);
            ReentrantReadWriteLock.ReadLock readLock = Registry.getLock().readLock();
            readLock.lock();
            try {
                Map map = (Map) AdPlatform.INSTANCE.getValueMap().get(classOf);
                if (map != null) {
                    cacheEntry = (CacheEntry) map.get(obj);
                } else {
                    cacheEntry = null;
                }
            } finally {
                readLock.unlock();
            }
            // A missing or ready entry needs no write lock, so the common path takes only the read
            // lock.
            if (cacheEntry == null || cacheEntry.isReady()) {
                return;
            }
            ReentrantReadWriteLock lock = Registry.getLock();
            ReentrantReadWriteLock.ReadLock heldReadLock = lock.readLock();
            // a held read lock can't be upgraded, so this thread's read holds are released first
            int readHoldCount = lock.getWriteHoldCount() == 0 ? lock.getReadHoldCount() : 0;
            // Example: called from hasValue with no locks held, the count is 0 and nothing is
            // released. Called through putValue with the write lock held, it is also 0 because
            // write holds exist.
            for (int i = 0; i < readHoldCount; i++) {
                heldReadLock.unlock();
            }
            ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
            writeLock.lock();
            try {
                Map map2 = (Map) AdPlatform.INSTANCE.getValueMap().get(classOf);
                if (map2 != null) {
                    map2.remove(obj);
                }
            } finally {
                for (int i = 0; i < readHoldCount; i++) {
                    heldReadLock.lock();
                }
                writeLock.unlock();
            }
        }

        /**
         * Stores false instead of removing the key. isLoading treats false and absent alike, so
         * keys stay in the map after their load ends.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> void setLoading(AdPlatform<C, T> adPlatform, Object obj, boolean z) {
            synchronized (AdPlatform.INSTANCE.getLoadingMap()) {
                Map map = (Map) AdPlatform.INSTANCE.getLoadingMap().get(adPlatform.getClass());
                if (map == null) {
                    map = new LinkedHashMap();
                    Registry.loadingMapOf(AdPlatform.INSTANCE).put(adPlatform.getClass(), map);
                }
                map.put(obj, Boolean.valueOf(z));
            }
        }

        /**
         * A raw-typed alias of setLoading, used from the anonymous callback in load.
         */
        public static final void updateLoading(AdPlatform adPlatform, Object obj, boolean z) {
            setLoading(adPlatform, obj, z);
        }

        /**
         * A raw-typed alias of removeCallback, used from the anonymous callback in load.
         */
        public static final Callback2 popCallback(AdPlatform adPlatform, Object obj) {
            return removeCallback(adPlatform, obj);
        }

        /**
         * Removes and returns obj's queued callback, which may be a merged chain, under the
         * callback map's monitor. It returns null when the class has no map or the key is absent.
         */
        public static <C extends PoolKey, T extends CacheEntry<?, C>> Callback2<T> removeCallback(AdPlatform<C, T> adPlatform, Object obj) {
            Callback2<T> callback2;
            synchronized (AdPlatform.INSTANCE.getCallbackMap()) {
                Map map = (Map) AdPlatform.INSTANCE.getCallbackMap().get(adPlatform.getClass());
                Object remove = map != null ? map.remove(obj) : null;
                if (remove instanceof Callback2) {
                    callback2 = (Callback2<T>) remove;
                } else {
                    callback2 = null;
                }
            }
            return callback2;
        }
    }

    /**
     * Interface fields are implicitly static, so every use of AdPlatform.INSTANCE refers to the
     * single Registry.INSTANCE.
     */
    public final Registry INSTANCE = Registry.INSTANCE;

    /**
     * Holds the shared lock and the three outer maps, keyed by cache class. Each map is created on
     * first access through its getter.
     */
    public final class Registry {

        /**
         * Guards only the value map. The loading and callback maps are protected by synchronizing
         * on the map objects.
         */
        public static final ReentrantReadWriteLock lock;
        /**
         * Maps a cache class to a map from key to the callback, or merged chain, waiting for that
         * key's load.
         */
        public static final Lazy<Map<Class<? extends BaseCache<?, ?>>, Map<Object, Callback2<CacheEntry<?, ?>>>>> callbackMap;
        /**
         * Maps a cache class to a map from key to an entry waiting to be taken.
         */
        public static final Lazy<Map<Class<? extends BaseCache<?, ?>>, Map<Object, CacheEntry<?, ?>>>> valueMap;
        /**
         * Maps a cache class to a map from key to whether a load is in flight.
         */
        public static final Lazy<Map<Class<? extends BaseCache<?, ?>>, Map<Object, Boolean>>> loadingMap;
        public static final Registry INSTANCE;

        static {
            INSTANCE = new Registry();
            // Kotlin's lazy(initializer) defaults to synchronized initialization, so each outer
            // map is created once even on concurrent first access.
            valueMap = LazyKt.lazy(ValueMapFactory.INSTANCE);
            lock = new ReentrantReadWriteLock();
            loadingMap = LazyKt.lazy(LoadingMapFactory.INSTANCE);
            callbackMap = LazyKt.lazy(CallbackMapFactory.INSTANCE);
        }

        /**
         * Static form of getValueMap, used by CacheOps to insert a new class map.
         */
        public static final Map valueMapOf(Registry registry) {
            return registry.getValueMap();
        }

        public static final Map callbackMapOf(Registry registry) {
            return registry.getCallbackMap();
        }

        public static final Map loadingMapOf(Registry registry) {
            return registry.getLoadingMap();
        }

        /**
         * The same lock instance for every cache class, so a write for one class blocks reads for
         * all classes.
         */
        public static final ReentrantReadWriteLock getLock() {
            return lock;
        }

        /**
         * The first call runs CallbackMapFactory, and every later call returns that same map.
         */
        public final Map<Class<? extends BaseCache<?, ?>>, Map<Object, Callback2<CacheEntry<?, ?>>>> getCallbackMap() {
            return callbackMap.getValue();
        }

        public final Map<Class<? extends BaseCache<?, ?>>, Map<Object, Boolean>> getLoadingMap() {
            return loadingMap.getValue();
        }

        public final Map<Class<? extends BaseCache<?, ?>>, Map<Object, CacheEntry<?, ?>>> getValueMap() {
            return valueMap.getValue();
        }
    }

    /**
     * Takes a supplier rather than a key so that an implementation can skip building the key when
     * no fetch is needed.
     */
    void load(Object obj, Function0<? extends C> function0);

    T take(Object obj);

    boolean contains(Object obj);

    /** BaseCache.fetch under the name CacheOps.load calls. */
    default void store(C key, Callback2<T> callback) {
        fetch(key, callback);
    }
}
