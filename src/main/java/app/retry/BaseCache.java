/*
 * Contract for fetching a cache entry by its key, with the result delivered through a Callback2.
 */
package app.retry;

public interface BaseCache<C extends PoolKey, T extends CacheEntry<?, C>> {

   void fetch(C key, Callback2<T> callback);
}
