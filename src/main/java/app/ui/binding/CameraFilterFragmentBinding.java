/*
 * Wraps a filter layout whose LinearLayout root holds a StickerView and a RecyclerView, and
 * exposes each as a final field. Both inflate overloads load the layout and pass its root to bind,
 * which finds the two children and calls the constructor, so both inflate paths go through the
 * same lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lorvivan.StickerView;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

public final class CameraFilterFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StickerView image;

  @NonNull
  public final RecyclerView recycler;

  public CameraFilterFragmentBinding(@NonNull LinearLayout rootView, @NonNull StickerView image,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.image = image;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs; a
    // given parent still supplies its layout parameters.
    View root = inflater.inflate(LayoutRes.nc_camera_fragment_filter, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFilterFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = IdRes2.image;
      StickerView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = IdRes2.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new CameraFilterFragmentBinding((LinearLayout) rootView, image, recycler);
    }
    // id still holds the last ID tried, so if the StickerView is found but the RecyclerView is
    // not, the message names the recycler ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
