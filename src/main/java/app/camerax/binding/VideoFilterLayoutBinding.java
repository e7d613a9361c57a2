/*
 * Binds the video filter screen, whose RelativeLayout root holds crop, flip, rotation and save
 * buttons, a filter Spinner and a TextureView. Both inflate overloads end in bind, which checks
 * the six IDs in field order and throws at the first one missing, naming it by its resource name.
 * The resulting binding is immutable and exposes each view through a public final field.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;

public final class VideoFilterLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cropButton;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final Button flipButton;

  @NonNull
  public final Button rotationButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextureView texture;

  public VideoFilterLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button cropButton,
      @NonNull Spinner filterSpinner, @NonNull Button flipButton, @NonNull Button rotationButton,
      @NonNull Button saveButton, @NonNull TextureView texture) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.filterSpinner = filterSpinner;
    this.flipButton = flipButton;
    this.rotationButton = rotationButton;
    this.saveButton = saveButton;
    this.texture = texture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; because attaching is done with addView
    // afterwards, a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(LayoutRes.nc_camerax_fragment_video_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFilterLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    // Each break leaves id at the lookup that failed; if the spinner is missing, id equals
    // IdRes2.filter_spinner and the flip, rotation, save and texture lookups never run.
    missingId: {
      id = IdRes2.crop_button;
      Button cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = IdRes2.filter_spinner;
      Spinner filterSpinner = rootView.findViewById(id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = IdRes2.flip_button;
      Button flipButton = rootView.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      id = IdRes2.rotation_button;
      Button rotationButton = rootView.findViewById(id);
      if (rotationButton == null) {
        break missingId;
      }

      id = IdRes2.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = IdRes2.texture;
      // texture is resolved last, so a layout missing both this view and an earlier one reports
      // only the earlier one.
      TextureView texture = rootView.findViewById(id);
      if (texture == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, this root must be a RelativeLayout, or
      // ClassCastException is thrown.
      return new VideoFilterLayoutBinding((RelativeLayout) rootView, cropButton, filterSpinner,
          flipButton, rotationButton, saveButton, texture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
