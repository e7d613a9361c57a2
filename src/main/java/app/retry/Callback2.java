/*
 * Outcome of a fetch: either a failure, or the entry that was obtained.
 */
package app.retry;

public interface Callback2<T extends CacheEntry<?, ?>> {

   void onFailure();

   void onSuccess(T entry);
}
