/*
 * Binds the video enhance layout, whose root is a RelativeLayout holding crop, flip, rotation and
 * save buttons, four seek bars and a TextureView. inflate creates the tree detached, adds it to
 * the parent only when asked, and calls bind. bind looks up nine ids in a fixed order and throws a
 * NullPointerException naming the first one absent. Each found view is kept in a final field, so
 * callers get typed access without searching the tree again.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentVideoEnhanceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cropButton;

  @NonNull
  public final Button flipButton;

  /**
   * Filled from pic_sk_brightness; the other three seek bars follow the same pic_sk_ naming for
   * contrast, saturation and vignette.
   */
  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final SeekBar contrastSeekBar;

  @NonNull
  public final SeekBar saturationSeekBar;

  @NonNull
  public final SeekBar vignetteSeekBar;

  @NonNull
  public final Button rotationButton;

  @NonNull
  public final Button saveButton;

  /**
   * Filled from the id texture, the last of the nine lookups.
   */
  @NonNull
  public final TextureView textureView;

  public FragmentVideoEnhanceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cropButton, @NonNull Button flipButton,
      @NonNull SeekBar brightnessSeekBar, @NonNull SeekBar contrastSeekBar,
      @NonNull SeekBar saturationSeekBar, @NonNull SeekBar vignetteSeekBar,
      @NonNull Button rotationButton, @NonNull Button saveButton,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.flipButton = flipButton;
    this.brightnessSeekBar = brightnessSeekBar;
    this.contrastSeekBar = contrastSeekBar;
    this.saturationSeekBar = saturationSeekBar;
    this.vignetteSeekBar = vignetteSeekBar;
    this.rotationButton = rotationButton;
    this.saveButton = saveButton;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoEnhanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoEnhanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; attachToParent true with a null parent throws
    // on addView.
    View root = inflater.inflate(app.camerax.LayoutRes.nc_camerax_fragment_video_enhance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoEnhanceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding that view's id.
    int id;
    missingId: {
      // Lookups run top to bottom; if crop_button and texture were both absent, the exception
      // would name crop_button because the first break stops further checks.
      id = app.camerax.IdRes2.crop_button;
      Button cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.flip_button;
      Button flipButton = rootView.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.pic_sk_brightness;
      SeekBar brightnessSeekBar = rootView.findViewById(id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.pic_sk_contrast;
      SeekBar contrastSeekBar = rootView.findViewById(id);
      if (contrastSeekBar == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.pic_sk_saturation;
      SeekBar saturationSeekBar = rootView.findViewById(id);
      if (saturationSeekBar == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.pic_sk_vignette;
      SeekBar vignetteSeekBar = rootView.findViewById(id);
      if (vignetteSeekBar == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.rotation_button;
      Button rotationButton = rootView.findViewById(id);
      if (rotationButton == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = app.camerax.IdRes2.texture;
      TextureView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views; casting the root to
      // RelativeLayout throws ClassCastException for any other root type.
      return new FragmentVideoEnhanceBinding((RelativeLayout) rootView, cropButton, flipButton,
          brightnessSeekBar, contrastSeekBar, saturationSeekBar, vignetteSeekBar, rotationButton,
          saveButton, textureView);
    }
    // getResourceName yields the full package:type/entry form, which concat appends to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
