/*
 * Wraps a list item layout whose ConstraintLayout root holds one RoundedImageView, exposed under
 * two field names that point to the same view. inflate loads the layout and hands its root to
 * bind, which finds the image and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

public final class CameraImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView media;

  /** The name MediaAdapter uses for media. */
  @NonNull
  public final RoundedImageView ivPhoto;

  public CameraImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView media) {
    this.rootView = rootView;
    this.media = media;
    // Both fields refer to one view, so a change made through either name shows on the other.
    this.ivPhoto = media;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the item's own root rather than the parent;
    // attaching, if asked, happens next and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.nc_camera_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraImageItemBinding bind(@NonNull View rootView) {
    // Looks up the required child view; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = IdRes2.media;
      RoundedImageView media = rootView.findViewById(id);
      if (media == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new CameraImageItemBinding((ConstraintLayout) rootView, media);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
