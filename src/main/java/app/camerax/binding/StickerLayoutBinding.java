/*
 * Binds the sticker screen: a StickerView and a RecyclerView under a LinearLayout root. Either
 * inflate overload ends in bind, which looks up image and then recycler and throws a
 * NullPointerException naming the first one not found. The returned holder keeps the three views
 * in final fields.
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

import lorvivan.StickerView;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;

public final class StickerLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StickerView image;

  @NonNull
  public final RecyclerView recycler;

  public StickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull StickerView image,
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
  public static StickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent must be non-null only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes.nc_camerax_fragment_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = IdRes2.image;
      // The image ID must resolve to a StickerView; a view of another class under that ID fails
      // the implied cast with ClassCastException.
      StickerView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = IdRes2.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new StickerLayoutBinding((LinearLayout) rootView, image, recycler);
    }
    // Here id is whichever lookup came back null, for example IdRes2.recycler if only the list is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
