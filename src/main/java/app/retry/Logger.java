/*
 * Immutable pair of a nullable key string and a nullable value string, with equality, hashing and
 * text form based on both.
 */
package app.retry;

import kotlin.jvm.internal.Intrinsics;

import util.strings.codec.StringDecoder;

public final class Logger {

   public final String key;
   public final String value;

   public Logger(String key, String value) {
      this.key = key;
      this.value = value;
   }

   /**
    * A Logger is equal only to another Logger whose key and value both match, and a null matches
    * only a null.
    */
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Logger)) {
         return false;
      } else {
         Logger that = (Logger)other;
         if(!Intrinsics.areEqual(this.key, that.key)) {
            return false;
         } else if(!Intrinsics.areEqual(this.value, that.value)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Computes keyHash * 31 + valueHash, with a null part counting as 0; e.g. key "a" (hash 97) and
    * a null value give 3007.
    */
   public int hashCode() {
      String part = this.key;
      int valueHash = 0;
      int keyHash;
      if(part == null) {
         keyHash = 0;
      } else {
         keyHash = part.hashCode();
      }

      int result = keyHash * 31;
      part = this.value;
      if(part != null) {
         valueHash = part.hashCode();
      }

      return result + valueHash;
   }

   public String toString() {
      return StringDecoder.decode("") + this.key + StringDecoder.decode("") + this.value + ")";
   }
}
