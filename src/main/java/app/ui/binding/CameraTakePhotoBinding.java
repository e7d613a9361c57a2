/*
 * Wraps a camera capture layout whose LinearLayout root holds a capture ImageView and a
 * CameraPreviewView. The inflate overloads load the layout and pass its root to bind, which finds
 * both children by the IDs image_capture_button and preview and stores them as takePhotoButton and
 * previewView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lorvivan.CameraPreviewView;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

public final class CameraTakePhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final CameraPreviewView previewView;

  public CameraTakePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCaptureButton, @NonNull CameraPreviewView preview) {
    this.rootView = rootView;
    this.takePhotoButton = imageCaptureButton;
    this.previewView = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout itself; when attachToParent is true
    // the view is added here, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.nc_camera_activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the XML root are not applied to the inflated
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTakePhotoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = IdRes2.image_capture_button;
      ImageView imageCaptureButton = rootView.findViewById(id);
      if (imageCaptureButton == null) {
        break missingId;
      }

      id = IdRes2.preview;
      CameraPreviewView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CameraTakePhotoBinding((LinearLayout) rootView, imageCaptureButton, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
