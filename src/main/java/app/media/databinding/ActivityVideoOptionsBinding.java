/*
 * Binds the video options screen: a FrameLayout root with one inner container frame. It uses the
 * same resource classes as the camera bindings and loads the video editor layout. inflate passes
 * the root to bind, which checks for the container and throws with its resource name if it is
 * absent.
 */
package app.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;

public final class ActivityVideoOptionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  public ActivityVideoOptionsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only container is checked by bind, so any layout with a FrameLayout root and that id binds.
    // The parent is used for layout params, and attachment happens below only when asked.
    View root = inflater.inflate(LayoutRes.nc_camerax_activity_video_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single lookup, so a missing view always produces a message naming container.
      id = IdRes2.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a view with another root type throws
      // ClassCastException.
      return new ActivityVideoOptionsBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
