/*
 * Common contract for parcelable media entries, each exposing a content Uri.
 */
package app.media.model;

import android.net.Uri;
import android.os.Parcelable;

public interface MediaItem extends Parcelable {
   Uri getUri();
}
