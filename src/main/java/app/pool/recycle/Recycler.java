/*
 * Keeps process-wide object pools for Recycler implementations. release files an instance under
 * the recycler's runtime class and under the value its key's getKey returns, and acquire takes one
 * back from the same pair. Both go through one static map and lock on that map, so threads can
 * share it. acquire returns null when nothing is pooled and leaves creation to the caller. A
 * pooled instance that reports itself not reusable is destroyed and replaced through create.
 */
package app.pool.recycle;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;

import app.retry.BaseCache;
import app.retry.PoolKey;
import app.pool.cache.core.Reusable;

public interface Recycler<C extends PoolKey, T extends Reusable<?, C>> extends BaseCache<C,T> {

    static final class Album {

        public static final Album INSTANCE = new Album();

        /**
         * Built on first access and kept for the process, with the outer map keyed by recycler
         * class and the inner map by pool key. LinkedHashMap is not thread-safe, so every use in
         * RecyclerUtil locks on this map.
         */
        public static final kotlin.Lazy<java.util.Map<java.lang.Class<? extends BaseCache<?,?>>,
                java.util.Map<java.lang.Object, Pools.SimplePool<Reusable<?,?>>>>> POOLS =
                kotlin.LazyKt.lazy(() -> new LinkedHashMap<>());

        public final java.util.Map<java.lang.Class<? extends BaseCache<?,?>>,
                java.util.Map<java.lang.Object, Pools.SimplePool<Reusable<?,?>>>> pools(){
            return POOLS.getValue();
        }



    }

    public static final Album ALBUM = Album.INSTANCE;


    static final class RecyclerUtil {

        public static <C extends PoolKey, T extends Reusable<?,C>> java.lang.Object
        keyOf(Recycler<C, T> recycler, C key) {
            return key.getKey();
        }

        public static <C extends PoolKey, T extends Reusable<?,C>> java.lang.Class<? extends BaseCache<C, T>>
        classOf(Recycler<C, T> recycler) {
            // Keying by runtime class means two instances of the same recycler class share their
            // pools.
            return (Class<? extends BaseCache<C, T>>) recycler.getClass();
        }

        public static <C extends PoolKey, T extends Reusable<?,C>> void
        release(Recycler<C, T> recycler,
                C key,
         T clazz) {
            synchronized (ALBUM.pools()){
                java.lang.Class type = classOf(recycler);
                java.util.Map poolsByType = (java.util.Map) ALBUM.pools().get(type);
                if( poolsByType == null){
                    poolsByType =  new java.util.LinkedHashMap();
                    ALBUM.pools().put(type, (java.util.Map<java.lang.Object,
                            Pools.SimplePool<Reusable<?,?>>>) poolsByType);
                }

                java.lang.Object k = keyOf(recycler, key);
                Pools.SimplePool pool = (Pools.SimplePool) poolsByType.get(k);
                if( pool == null){
                    // Each pool holds at most 16 instances. Once it is full, SimplePool.release
                    // drops the instance and returns false, which is ignored here. It throws if
                    // the same instance is already pooled.
                    pool = new Pools.SimplePool(16);
                    poolsByType.put(k, pool);
                }
                pool.release(clazz);
            }
        }

        public static <C extends PoolKey, T extends Reusable<?,C>> T 
        acquire(Recycler<C, T> recycler, C key) {
            T releasePool;
            synchronized (ALBUM.pools()){
                java.lang.Class type = classOf(recycler);
                java.lang.Object k = keyOf(recycler, key);
                java.util.Map poolsByType = (java.util.Map) ALBUM.pools().get(type);
                if( poolsByType != null){
                    Pools.SimplePool pool = (Pools.SimplePool) poolsByType.get(k);
                    releasePool = pool !=null? (T) pool.acquire() : null;
                }else {
                    releasePool = null;
                }
                // 池中无实例时返回 null；取出的实例不可复用时销毁并新建
                if( releasePool != null){
                    // Example: a pooled item whose isReusable is false is destroyed, and
                    // recycler.create(key) then runs while the lock is still held.
                    if( releasePool.isReusable()){
                        return releasePool;
                    }
                    releasePool.destroy();
                    return (T) recycler.create(key);
                }else{
                    return null;
                }

            }
        }

    }

    /** 为给定的键新建实例 */
    T create(C key);

}
