/*
 * Binds a layout whose root is a FrameLayout holding one required ImageView, exposed as icon.
 * inflate inflates the layout detached, adds it to the parent when asked, and passes the root to
 * bind. bind throws an error naming the id if the icon is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;

public final class IconFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  public IconFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is given as a raw resource id, and it must name a layout that contains the id
    // bind looks up, or bind throws.
    View root = inflater.inflate(2131559384, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconFrameBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with its id for the error below.
    int id;
    missingId: {
      // This id comes from the imported R class rather than IdRes2, so the layout must use that
      // same id.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      return new IconFrameBinding((FrameLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
