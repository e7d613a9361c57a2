/*
 * Binds the photo preview layout: a FrameLayout root containing one PhotoView from the PhotoView
 * library. bind throws a NullPointerException naming the photoView ID when that view is absent,
 * and both inflate overloads return the same kind of holder.
 */
package app.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;

public final class ActivityPhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  public ActivityPhotoBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only shapes the layout parameters, and addView
    // below attaches the view when requested.
    View root = inflater.inflate(LayoutRes.nc_camerax_activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View rootView) {
    int id = IdRes2.photoView;
    PhotoView photoView = rootView.findViewById(id);
    if (photoView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the preview layout's root to be a FrameLayout; otherwise
    // ClassCastException is thrown even though the lookup succeeded.
    return new ActivityPhotoBinding((FrameLayout) rootView, photoView);
  }
}
