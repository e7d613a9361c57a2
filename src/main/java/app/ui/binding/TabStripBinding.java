package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/** The create pages' tab strip (camera_pager_layout's tab_strip): close, the tabs, the intro action and its hint dot. */
public final class TabStripBinding implements ViewBinding {
  @NonNull
  public final View rootView;
  @NonNull
  public final View closeButton;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final View actionView;
  @NonNull
  public final View hintView;

  public TabStripBinding(@NonNull View rootView, @NonNull View closeButton, @NonNull TabLayout tabLayout,
      @NonNull View actionView, @NonNull View hintView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tabLayout = tabLayout;
    this.actionView = actionView;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabStripBinding bind(@NonNull View rootView) {
    return new TabStripBinding(rootView, rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.action_view),
        rootView.findViewById(R.id.hint_view));
  }
}
