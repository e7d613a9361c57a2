/*
 * Binds the effect fragment's layout: a LinearLayout root holding a StickerView and a
 * RecyclerView. inflate loads the layout and calls bind. bind resolves both children by id and
 * throws with the missing view's resource name if either one is absent.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;
import lorvivan.StickerView;

public final class EffectFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final RecyclerView recycler;

  public EffectFragmentBinding(@NonNull LinearLayout rootView, @NonNull StickerView stickerView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.stickerView = stickerView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false gives the root the parent's layout params. The
    // optional addView below then attaches it, and that path needs a non-null parent.
    View root = inflater.inflate(LayoutRes.nc_camerax_fragment_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The StickerView is found under the id named image, so the layout must give that view this
      // id.
      id = IdRes2.image;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      // The recycler is checked after the sticker view. If both are absent, the message names
      // image.
      id = IdRes2.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new EffectFragmentBinding((LinearLayout) rootView, stickerView, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
