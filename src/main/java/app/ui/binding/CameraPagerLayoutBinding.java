/*
 * Wraps a paged layout: a ConstraintLayout root holding a tab strip, bound through its own
 * TabStripBinding, and a ViewPager2. bind finds the strip, binds it as a nested holder, then finds
 * the pager; each is also exposed under a second field name set to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class CameraPagerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabStripBinding tabStrip;

  @NonNull
  public final ViewPager2 pager;

  /** The names the create pages' host reads the pager and the tab strip under. */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabStripBinding header;

  public CameraPagerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabStripBinding tabStrip, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabStrip = tabStrip;
    this.pager = pager;
    // viewPager and header alias pager and tabStrip, so either name reaches the same object.
    this.viewPager = pager;
    this.header = tabStrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; attaching to parent,
    // when asked, is done by hand and needs parent to be non-null.
    View root = inflater.inflate(R.layout.camera_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPagerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.tab_strip;
      View tabStrip = rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }
      // The nested binding is built before the pager is checked, so any exception from
      // TabStripBinding.bind is thrown before a missing pager could be reported.
      TabStripBinding binding_tabStrip = TabStripBinding.bind(tabStrip);

      id = R.id.vp;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      return new CameraPagerLayoutBinding((ConstraintLayout) rootView, binding_tabStrip, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
