/*
 * Holds direct references to the camera screen's spinners, buttons, preview view and slider, all
 * under a LinearLayout root. Inflating loads the camera activity layout and passes the root to
 * bind. bind looks up each required child by id in a fixed order and throws on the first one that
 * is absent. After construction the public final fields are the only state, so callers read the
 * controls straight from them.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUISlider;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;
import lorvivan.CameraPreviewView;

public final class CameraActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner facingSpinner;

  @NonNull
  public final Spinner flashSpinner;

  @NonNull
  public final Button galleryButton;

  @NonNull
  public final Button gridColorPicker;

  @NonNull
  public final Spinner gridSpinner;

  @NonNull
  public final Button imageCaptureButton;

  @NonNull
  public final Spinner modeSpinner;

  @NonNull
  public final CameraPreviewView preview;

  @NonNull
  public final QMUISlider slider;

  @NonNull
  public final Button videoCaptureButton;

  public CameraActivityBinding(@NonNull LinearLayout rootView, @NonNull Spinner facingSpinner,
      @NonNull Spinner flashSpinner, @NonNull Button galleryButton,
      @NonNull Button gridColorPicker, @NonNull Spinner gridSpinner,
      @NonNull Button imageCaptureButton, @NonNull LinearLayout line1, @NonNull Spinner modeSpinner,
      @NonNull CameraPreviewView preview, @NonNull QMUISlider slider,
      @NonNull Button videoCaptureButton) {
    this.rootView = rootView;
    this.facingSpinner = facingSpinner;
    this.flashSpinner = flashSpinner;
    this.galleryButton = galleryButton;
    this.gridColorPicker = gridColorPicker;
    this.gridSpinner = gridSpinner;
    this.imageCaptureButton = imageCaptureButton;
    this.modeSpinner = modeSpinner;
    this.preview = preview;
    this.slider = slider;
    this.videoCaptureButton = videoCaptureButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attachment is a separate
    // step, so this method always returns the activity root and not the parent.
    View root = inflater.inflate(LayoutRes.nc_camerax_activity_camera, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order from facing_spinner to video_capture_button. The first null breaks out
    // with id set to that view's id. For example, if preview and slider are both missing, the
    // message names preview, because it is checked first.
    missingId: {
      id = IdRes2.facing_spinner;
      Spinner facingSpinner = rootView.findViewById(id);
      if (facingSpinner == null) {
        break missingId;
      }

      id = IdRes2.flash_spinner;
      Spinner flashSpinner = rootView.findViewById(id);
      if (flashSpinner == null) {
        break missingId;
      }

      id = IdRes2.gallery_button;
      Button galleryButton = rootView.findViewById(id);
      if (galleryButton == null) {
        break missingId;
      }

      id = IdRes2.grid_color_picker;
      Button gridColorPicker = rootView.findViewById(id);
      if (gridColorPicker == null) {
        break missingId;
      }

      id = IdRes2.grid_spinner;
      Spinner gridSpinner = rootView.findViewById(id);
      if (gridSpinner == null) {
        break missingId;
      }

      id = IdRes2.image_capture_button;
      Button imageCaptureButton = rootView.findViewById(id);
      if (imageCaptureButton == null) {
        break missingId;
      }

      id = IdRes2.line1;
      LinearLayout line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = IdRes2.mode_spinner;
      Spinner modeSpinner = rootView.findViewById(id);
      if (modeSpinner == null) {
        break missingId;
      }

      id = IdRes2.preview;
      CameraPreviewView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = IdRes2.slider;
      QMUISlider slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = IdRes2.video_capture_button;
      Button videoCaptureButton = rootView.findViewById(id);
      if (videoCaptureButton == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The root is then cast to LinearLayout,
      // so a layout whose root is another type fails here with ClassCastException.
      return new CameraActivityBinding((LinearLayout) rootView, facingSpinner, flashSpinner, galleryButton,
          gridColorPicker, gridSpinner, imageCaptureButton, line1, modeSpinner, preview, slider,
          videoCaptureButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. A
    // layout that lacks a view therefore fails at bind time with a readable name, rather than
    // leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
