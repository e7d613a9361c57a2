/*
 * Immutable pair of a required AdFailureKind and an optional Logger, with equality, hashing and
 * text form built from both. The second constructor takes a bit mask that leaves the logger at its
 * null default.
 */
package app.retry;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import util.strings.codec.StringDecoder;

public final class RewardVideoAdapter {

   public final AdFailureKind initializer;
   public final Logger logger;

   public RewardVideoAdapter(AdFailureKind initializer, Logger logger) {
      Intrinsics.checkNotNull(initializer, StringDecoder.decode(""));
      this.initializer = initializer;
      // The logger may be null.
      this.logger = logger;
   }

   public final Logger getLogger() {
      return this.logger;
   }

   public final AdFailureKind getInitializer() {
      return this.initializer;
   }

   // bit 2 of the mask leaves the logger at its default of null
   public RewardVideoAdapter(AdFailureKind initializer, Logger logger, int mask, DefaultConstructorMarker marker) {
      // For example, mask 2 gives a null logger whatever was passed, and mask 0 keeps the passed
      // logger.
      this(initializer, (mask & 2) != 0 ? null : logger);
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RewardVideoAdapter)) {
         return false;
      } else {
         RewardVideoAdapter that = (RewardVideoAdapter)other;
         // The failure kind is compared by reference, and the logger with a null-aware equals.
         if(this.initializer != that.initializer) {
            return false;
         } else if(!Intrinsics.areEqual(this.logger, that.logger)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      // Computes initializer.hashCode() * 31 plus the logger's hash, or plus 0 when there is no
      // logger. The initializer cannot be null because the constructor checks it.
      int result = this.initializer.hashCode() * 31;
      Logger current = this.logger;
      int loggerHash;
      if(current == null) {
         loggerHash = 0;
      } else {
         loggerHash = current.hashCode();
      }

      return result + loggerHash;
   }

   public String toString() {
      // Wraps both fields in a decoded prefix and separator and ends with a closing parenthesis.
      return StringDecoder.decode("") + this.initializer + StringDecoder.decode("") + this.logger + ")";
   }
}
