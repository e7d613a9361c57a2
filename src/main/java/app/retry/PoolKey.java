/*
 * Identifies one pooled ad by placement, network, format and unit id, and also carries its
 * creation time and an optional lifetime in milliseconds.
 */
package app.retry;

import kotlin.jvm.internal.Intrinsics;

import util.strings.codec.StringDecoder;

public class PoolKey {

   public final String placement;
   public final String network;
   public final String format;
   public final String unitId;
   /**
    * CacheEntry measures the time since this value with Clock to report the entry's age.
    */
   public final long createdAt;
   /**
    * Boxed, so null is a valid value for it.
    */
   public final Long ttlMillis;


   public PoolKey(String placement, String network, String format, String unitId, long createdAt, Long ttlMillis) {
      // Placement, format and unit id must not be null. Network may be null, and then CacheEntry
      // reports the format in its place.
      Intrinsics.checkNotNull(placement, StringDecoder.decode(""));
      Intrinsics.checkNotNull(format, StringDecoder.decode(""));
      Intrinsics.checkNotNull(unitId, StringDecoder.decode(""));
      this.placement = placement;
      this.network = network;
      this.format = format;
      this.unitId = unitId;
      this.createdAt = createdAt;
      this.ttlMillis = ttlMillis;
   }

   public final String getUnitId() {
      return this.unitId;
   }

   public final Long getTtlMillis() {
      return this.ttlMillis;
   }

   public final long getCreatedAt() {
      return this.createdAt;
   }

   public final String getFormat() {
      return this.format;
   }

   public final String getPlacement() {
      return this.placement;
   }

   public final String getNetwork() {
      return this.network;
   }
}
