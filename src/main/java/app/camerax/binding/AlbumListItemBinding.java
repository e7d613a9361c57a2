/*
 * Wraps an inflated album list item whose root is a FrameLayout and holds its content frame,
 * duration label and media image as fields, so callers avoid repeated view lookups. Both inflate
 * methods load the item layout and pass the root to bind. bind can also be called directly on a
 * view that was already inflated from that layout. The two named getters return the same media
 * view as the field.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;

public final class AlbumListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView media;

  public AlbumListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView duration, @NonNull ImageView media) {
    this.rootView = rootView;
    this.content = content;
    this.duration = duration;
    this.media = media;
  }

  /** The name the album screen uses for media. */
  @NonNull
  public ImageView getThumbnail() {
    return media;
  }

  /** The name the photo picker uses for media. */
  @NonNull
  public ImageView getImage() {
    return media;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params only. Attaching happens by hand below, so
    // the returned root is the item view itself and not the parent.
    View root = inflater.inflate(LayoutRes.nc_camerax_item_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, and id still holds the failing
    // id. If both duration and media are missing, the message names duration, because it is
    // checked first.
    missingId: {
      id = IdRes2.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = IdRes2.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = IdRes2.media;
      ImageView media = rootView.findViewById(id);
      if (media == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view with another root type throws
      // ClassCastException.
      return new AlbumListItemBinding((FrameLayout) rootView, content, duration, media);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
