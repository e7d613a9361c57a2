/*
 * Binds the focus marker layout, whose root is a FrameLayout. inflate loads the layout and calls
 * bind, which requires the focusMarkerFill image to exist before it builds the binding. Callers
 * reach the root through getRoot or the rootView field.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;

public final class FocusMarkerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FocusMarkerBinding(@NonNull FrameLayout rootView, @NonNull ImageView focusMarker) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The root joins the parent through the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(LayoutRes.nc_camerax_layout_focus_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If focusMarkerFill is absent, bind throws, and the message names that id through
      // getResourceName.
      id = IdRes2.focusMarkerFill;
      ImageView focusMarker = rootView.findViewById(id);
      if (focusMarker == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so another root type throws ClassCastException.
      return new FocusMarkerBinding((FrameLayout) rootView, focusMarker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
