package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import lorvivan.PageStripView;

/** The emoji panel (include_container): the category chips, the emoji pager and its page strip. */
public final class IncludeContainerBinding implements ViewBinding {
  @NonNull
  public final View rootView;
  @NonNull
  public final Container container;

  public IncludeContainerBinding(@NonNull View rootView, @NonNull Container container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.include_container, null, false);
    return new IncludeContainerBinding(root, new Container(root.findViewById(R.id.pager),
        root.findViewById(R.id.category_list), root.findViewById(R.id.indicator)));
  }

  public static final class Container {
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final RecyclerView categoryList;
    @NonNull
    public final PageStripView indicator;

    public Container(@NonNull ViewPager2 pager, @NonNull RecyclerView categoryList, @NonNull PageStripView indicator) {
      this.pager = pager;
      this.categoryList = categoryList;
      this.indicator = indicator;
    }
  }
}
