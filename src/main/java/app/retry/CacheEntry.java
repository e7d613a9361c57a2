/*
 * Base for a cached ad entry tied to a PoolKey. It holds the key and an optional event listener,
 * and leaves readiness, reporting and the event values to subclasses. Its reporting methods
 * combine the key's fields with those subclass values into one EventParams and send it.
 */
package app.retry;

import kotlin.jvm.internal.Intrinsics;

import util.strings.codec.StringDecoder;

import app.analytics.event2.EventParams;

import app.pool.support.Clock;

public abstract class CacheEntry<T extends AdEventListener, C extends PoolKey> {

   public final C key;
   /**
    * Mutable and null until setListener is called; getListener returns it as stored.
    */
   public T listener;

   public CacheEntry(C key) {
      // The key is required because the report methods and describe read it without null checks.
      Intrinsics.checkNotNull(key, StringDecoder.decode(""));
      this.key = key;
   }

   // 5568 is the default-argument mask covering the parameters passed as null
   public final void reportEventParams() {
      // A null network falls back to the key's format in that slot. The age sent is the time
      // elapsed since the key's createdAt, as measured by Clock.
      new EventParams(this.key.getPlacement(), this.key.getUnitId(), this.key.getNetwork() != null?this.key.getNetwork():this.key.getFormat(), Clock.INSTANCE.elapsedSince(this.key.getCreatedAt()), this.getValue(), this.getAppVersion(), null, null, null, this.getSubtitle(), null, this.getCount(), null, 5568, null).send();
   }

   /**
    * Builds and sends exactly the same EventParams as reportEventParams.
    */
   public final void reportEventParamsCompat() {
      new EventParams(this.key.getPlacement(), this.key.getUnitId(), this.key.getNetwork() != null?this.key.getNetwork():this.key.getFormat(), Clock.INSTANCE.elapsedSince(this.key.getCreatedAt()), this.getValue(), this.getAppVersion(), null, null, null, this.getSubtitle(), null, this.getCount(), null, 5568, null).send();
   }

   /**
    * Sends the same payload again as the two methods above.
    */
   public final void reportEventPayload() {
      new EventParams(this.key.getPlacement(), this.key.getUnitId(), this.key.getNetwork() != null?this.key.getNetwork():this.key.getFormat(), Clock.INSTANCE.elapsedSince(this.key.getCreatedAt()), this.getValue(), this.getAppVersion(), null, null, null, this.getSubtitle(), null, this.getCount(), null, 5568, null).send();
   }

   public abstract String getAppVersion();

   public abstract Integer getCount();

   public final T getListener() {
      return this.listener;
   }

   public abstract String getSubtitle();

   public abstract Double getValue();

   public abstract boolean isActive();

   /** isActive under the name the ad pool (app.pool.cache.core.recycle.AdPlatform) calls. */
   public boolean isReady() {
      return isActive();
   }

   public abstract void report();

   public final void setListener(T listener) {
      this.listener = listener;
   }

   /**
    * Joins placement, network, unit id and format with decoded separators and ends with a closing
    * bracket; a null network appears as the text null.
    */
   public final String describe() {
       return  StringDecoder.decode("") + this.key.getPlacement() + StringDecoder.decode("") + this.key.getNetwork() + StringDecoder.decode("") + this.key.getUnitId() + StringDecoder.decode("") + this.key.getFormat() + "]";
   }

   public final C getKey() {
      return this.key;
   }
}
