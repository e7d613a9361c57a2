/*
 * Binds the image enhance layout: three radio buttons, an image view, a radio group and three seek
 * bars, all held as final fields. inflate creates the view tree without attaching it, optionally
 * adds it to a parent, and passes it to bind. bind checks nine children one by one in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. Callers then reach
 * every control through the fields instead of repeated findViewById calls.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentEnhanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton brightnessButton;

  @NonNull
  public final RadioButton contrastButton;

  @NonNull
  public final RadioButton saturationButton;

  @NonNull
  public final ImageView cropImageView;

  @NonNull
  public final RadioGroup tabLayout;

  @NonNull
  public final SeekBar seekbarBrightness;

  @NonNull
  public final SeekBar seekbarContrast;

  @NonNull
  public final SeekBar seekbarSaturation;

  /**
   * All arguments are marked non-null, and bind only calls this after each of its lookups has
   * succeeded.
   */
  public FragmentEnhanceBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton brightnessButton, @NonNull RadioButton contrastButton,
      @NonNull RadioButton saturationButton, @NonNull RelativeLayout contentContainer,
      @NonNull ImageView cropImageView, @NonNull LinearLayout editLayout,
      @NonNull RadioGroup tabLayout, @NonNull SeekBar seekbarBrightness,
      @NonNull SeekBar seekbarContrast, @NonNull SeekBar seekbarSaturation) {
    this.rootView = rootView;
    this.brightnessButton = brightnessButton;
    this.contrastButton = contrastButton;
    this.saturationButton = saturationButton;
    this.cropImageView = cropImageView;
    this.tabLayout = tabLayout;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarContrast = seekbarContrast;
    this.seekbarSaturation = seekbarSaturation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnhanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnhanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters to the inflated root even though
    // attachment is left to the branch below.
    View root = inflater.inflate(app.camerax.LayoutRes.nc_camerax_fragment_enhance, parent, false);
    // With attachToParent true, a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnhanceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      id = app.camerax.IdRes2.button_brightness;
      RadioButton brightnessButton = rootView.findViewById(id);
      if (brightnessButton == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.button_contrast;
      RadioButton contrastButton = rootView.findViewById(id);
      if (contrastButton == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.button_saturation;
      RadioButton saturationButton = rootView.findViewById(id);
      if (saturationButton == null) {
        break missingId;
      }

      // content_container is required like the others; a layout without it fails here with that id
      // in the message.
      id = app.camerax.IdRes2.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.cropImageView;
      ImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      // editLayout is the root itself cast to LinearLayout, not a child lookup, so it can never be
      // missing and id is not updated; a root of another type throws ClassCastException here
      // instead of the missing-view exception.
      LinearLayout editLayout = (LinearLayout) rootView;

      // layout_tab is bound as a RadioGroup, which the tabLayout field keeps; a view of another
      // class with this id fails the implicit cast from the generic findViewById.
      id = app.camerax.IdRes2.layout_tab;
      RadioGroup tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.seekbar_brightness;
      SeekBar seekbarBrightness = rootView.findViewById(id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.seekbar_contrast;
      SeekBar seekbarContrast = rootView.findViewById(id);
      if (seekbarContrast == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.seekbar_saturation;
      SeekBar seekbarSaturation = rootView.findViewById(id);
      if (seekbarSaturation == null) {
        break missingId;
      }

      return new FragmentEnhanceBinding((LinearLayout) rootView, brightnessButton, contrastButton,
          saturationButton, contentContainer, cropImageView, editLayout, tabLayout,
          seekbarBrightness, seekbarContrast, seekbarSaturation);
    }
    // Reached only through a break, so id holds the first missing view; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
