/*
 * Wraps a paged screen whose ConstraintLayout root holds a RecyclerView, a PageStripView and a
 * ViewPager2. It offers bind but no inflate, so the caller supplies an already inflated root; bind
 * checks four IDs, empty, rlv, strip and vp, before building the holder.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import lorvivan.PageStripView;

public final class MainPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final PageStripView strip;

  @NonNull
  public final ViewPager2 vp;

  public MainPagerBinding(@NonNull ConstraintLayout rootView, @NonNull View empty,
      @NonNull RecyclerView rlv, @NonNull PageStripView strip, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.rlv = rlv;
    this.strip = strip;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPagerBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // empty is checked first, so a layout lacking it fails here even if the other three views
      // exist.
      id = R.id.empty;
      View empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.rlv;
      RecyclerView rlv = rootView.findViewById(id);
      if (rlv == null) {
        break missingId;
      }

      id = R.id.strip;
      PageStripView strip = rootView.findViewById(id);
      if (strip == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new MainPagerBinding((ConstraintLayout) rootView, empty, rlv, strip, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If strip is missing, for example, id holds R.id.strip and that resource name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
