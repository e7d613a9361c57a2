/*
 * Provides JPEG thumbnail compression and timestamped naming helpers, reached through the static
 * Companion INSTANCE.
 */
package share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageUtils {
  public static final Companion INSTANCE = new Companion(null);

  public static final class Companion {
    public Companion() {
    }

    // Lowers the JPEG quality in steps of 5 until the data fits into maxSizeKb.
    public final byte[] compressToSize(Bitmap bitmap, int maxSizeKb) {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
      int quality = 100;
      byte[] bytes = buffer.toByteArray();
      // Size is checked in whole kilobytes by integer division, so 131,000 bytes counts as 127 KB
      // and fits a 128 limit. Quality steps 100, 95, … 0, and the loop stops at 0 even if the data
      // is still too large.
      while (bytes.length / 1024 > maxSizeKb && quality > 0) {
        quality -= 5;
        buffer.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
        bytes = buffer.toByteArray();
      }
      return buffer.toByteArray();
    }

    public final String createImageName(String prefix) {
      return prefix == null
          ? String.valueOf(System.currentTimeMillis())
          : Intrinsics.stringPlus(prefix, System.currentTimeMillis());
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
