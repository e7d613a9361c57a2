package app.media.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Named Parcelable collection whose items all share one element type T.
 */
public interface Album<T extends MediaItem> extends Parcelable {
   
   String getName();
   
   List<T> getMedias();

   /** getMedias' other name (the album screen's). */
   default List<T> getItems() {
      return getMedias();
   }
}
