/*
 * Shows an emoji picker made of three parts kept in step: a ViewPager2 of emoji pages, a
 * horizontal strip of category chips, and a page indicator. onCreateView builds the adapters and
 * the indicator. It then observes the category view model's page list and asks that model to load.
 * Each delivered list refills the pager, the indicator and the chips, and selects the first
 * category. Swiping fires onPageSelected, which moves the indicator and, when the page leaves the
 * current category's range, selects the category that owns it; tapping a chip jumps to that
 * category's first page, and tapping an emoji records it in the history view model.
 */
package lorvivan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.vanniktech.emoji.emoji.Emoji;
import app.data.model.Item;
import app.view.adapter.MultiTypeAdapter;
import app.view.adapter.ItemListAdapter;
import com.ai.ui.indicator.option.IndicatorOptions;
import app.ui.items.ChipDelegate;
import com.ai.delegate.PhotoEditFragment;
import app.feed.viewmodel.CategoryViewModel;
import app.feed.viewmodel.ItemHistoryViewModel;
import app.ui.binding.IncludeContainerBinding;
import app.ai.model.EmojiCategoryBean;
import app.ai.model.EmojiViewPager2Bean;
import app.common.util.ThemeColors;

public final class EmojiPanelFragment extends Fragment {
    public IncludeContainerBinding binding;

    /**
     * Page delegate registered for EmojiViewPager2Bean items in the pager; its callback forwards
     * each tapped emoji to onEmojiClicked and returns Unit because it is typed as a Kotlin
     * function.
     */
    public PhotoEditFragment photoEditFragment = new PhotoEditFragment( emoji -> {
        onEmojiClicked( emoji);
        return Unit.INSTANCE;
    } );

    public CategoryViewModel categoryViewModel;
    public ItemHistoryViewModel itemHistoryViewModel;
    public MultiTypeAdapter categoryAdapter;
    public MultiTypeAdapter viewPagerAdapter;
    /**
     * Category whose chip is highlighted; it is first set in onCategoriesLoaded, and code that
     * reads it before then throws UninitializedPropertyAccessException.
     */
    public EmojiCategoryBean currentCategory;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected( position );
            selectPage( position );
            EmojiCategoryBean currentEmojiGroupBean = currentCategory;
            if (currentEmojiGroupBean == null) {
                Intrinsics.throwUninitializedPropertyAccessException( "currentEmojiGroupBean" );
                currentEmojiGroupBean = null;
            }
            // Returns early while position lies inside the current category's inclusive page
            // range, e.g. min 3, max 5 and position 4 leave the chip unchanged.
            if (currentEmojiGroupBean.getMinPageNumber() <= position) {
                EmojiCategoryBean emojiGroupBean = currentCategory;
                if (emojiGroupBean == null) {
                    Intrinsics.throwUninitializedPropertyAccessException( "currentEmojiGroupBean" );
                    emojiGroupBean = null;
                }
                if (emojiGroupBean.getMaxPageNumber() >= position) {
                    return;
                }
            }

            CategoryViewModel categoryViewModel = EmojiPanelFragment.this.categoryViewModel;
            List<EmojiCategoryBean> emojiGroupList = null;
            if (categoryViewModel == null) {
                 emojiGroupList = null;
            } else {
                emojiGroupList = categoryViewModel.getCategoryBeans();
            }
            if (emojiGroupList == null) {
                emojiGroupList = new ArrayList<>();
            }
            // Takes the first category whose max page is at or beyond position, so categories must
            // be listed in ascending page order: with A on pages 0–2 and B on 3–5, position 4
            // skips A (2 < 4) and picks B. If none matches, the selection stays as it is.
            int size = emojiGroupList.size();
            for (int i = 0; i < size; i++) {
                EmojiCategoryBean emoji = emojiGroupList.get( i );
                if (emoji.getMaxPageNumber() >= position) {
                    EmojiCategoryBean currentEmojiGroupBean1 = currentCategory;
                    if (currentEmojiGroupBean1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException( "currentEmojiGroupBean" );
                        currentEmojiGroupBean1 = null;
                    }
                    // Only the old and new chips flip, so the strip keeps a single highlighted
                    // chip before it is redrawn.
                    currentEmojiGroupBean1.setSelected( false );
                    emoji.setSelected( true );
                    currentCategory = emoji;
                    RecyclerView.Adapter adapter = categoryAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException( "categoryAdapter" );
                        adapter = null;
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            }

        }
    };

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IncludeContainerBinding.inflate(inflater);
        // initViews reads binding, and observeViewModels depends on the view models and adapters
        // that initViews creates, so this order matters.
        initViews();
        observeViewModels();
        return binding.getRoot();
    }

    public final void initViews() {
        FragmentActivity activity = getActivity();
        // Without an activity both view models stay null, which turns observeViewModels and
        // recordEmoji into no-ops.
        if (activity != null) {
            itemHistoryViewModel = new ViewModelProvider(activity).get(ItemHistoryViewModel.class);
            categoryViewModel = new ViewModelProvider(activity).get(CategoryViewModel.class);
        }
        ViewPager2 pager = binding.container.pager;
        pager.setBackgroundResource(2131230885);

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(EmojiViewPager2Bean.class, photoEditFragment);

        viewPagerAdapter = adapter;
        pager.setAdapter(adapter);
        // Page changes from swipes and from scrollToCategory both arrive through this callback.
        pager.registerOnPageChangeCallback(pageChangeCallback);

        RecyclerView categoryList = binding.container.categoryList;
        MultiTypeAdapter adapter1 = new MultiTypeAdapter();
        adapter1.register(EmojiCategoryBean.class, new ChipDelegate( clickCategory ->{
            onCategoryClicked( clickCategory);
            return Unit.INSTANCE;
        } ));
        categoryAdapter = adapter1;

        Context context = getContext();
         if (context != null) {
            // 0 is LinearLayoutManager.HORIZONTAL, which lays the chips out in one scrolling row;
            // without a context the list gets neither a layout manager nor an adapter.
            categoryList.setLayoutManager(new LinearLayoutManager(context, 0, false));
            categoryList.setAdapter(categoryAdapter);
        }
        categoryAdapter.getItems().clear();
        PageStripView indicator = binding.container.indicator;
         IndicatorOptions options = new IndicatorOptions();
         // Each size is converted from dp to pixels using the indicator's own context.
         options.setRadius( ThemeColors.INSTANCE.dpToPx( indicator.getContext(), 4f ) );
         options.setSize( ThemeColors.INSTANCE.dpToPx( indicator.getContext(), 4f ), ThemeColors.INSTANCE.dpToPx( indicator.getContext(), 12f ) );
         options.setStyle( 0 );
         options.setSpacing( 4 );
        indicator.setIndicatorOptions( options );
        indicator.setSpacing( ThemeColors.INSTANCE.dpToPx( indicator.getContext(), 4f ) );
        indicator.setBitmapResources(2131231541, 2131231542);

    }

    public final void observeViewModels() {
        FragmentActivity activity = getActivity();
         if (activity != null) {
            if (categoryViewModel != null) {
                // The observer is attached before loadCategories so that loaded pages reach
                // onCategoriesLoaded; a null LiveData skips observing, but loading is still
                // requested.
                LiveData<List<EmojiViewPager2Bean>> categoriesData = categoryViewModel.getPages();
                 if (categoriesData != null) {
                // The observer is bound to the fragment view's lifecycle.
                categoriesData.observe(getViewLifecycleOwner(),emojiGroupList -> onCategoriesLoaded( emojiGroupList));
      }
            }
             if (categoryViewModel != null) {
              categoryViewModel.loadCategories(activity);
            }
        }
    }

    /**
     * Replaces the pager's pages with categoryList, then rebuilds the chip strip and resets the
     * selection to the first category.
     */
    private void onCategoriesLoaded(List<EmojiViewPager2Bean> categoryList){
        ItemListAdapter viewPagerList = viewPagerAdapter;
         if (viewPagerList == null) {
            Intrinsics.throwUninitializedPropertyAccessException( "viewPagerAdapter" );
            viewPagerList = null;
        }
        viewPagerList.getItems().clear();

        ItemListAdapter viewPagerList1 = viewPagerAdapter;
         if (viewPagerList1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException( "viewPagerAdapter" );
            viewPagerList1 = null;
        }
        viewPagerList1.getItems().addAll(categoryList);
        RecyclerView.Adapter adapter = viewPagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
            adapter = null;
        }
        adapter.notifyDataSetChanged();

        // The indicator shows only for two or more pages; its page count is set before
        // notifyDataSetChanged so it redraws with the right count, then it is moved to page 0.
        if (categoryList.size() > 1) {
            binding.container.indicator.setVisibility(View.VISIBLE);
            binding.container.indicator.getMIndicatorOptions().setPageSize(categoryList.size());

            binding.container.indicator.notifyDataSetChanged();
            syncIndicator(0);
        } else {
            binding.container.indicator.setVisibility(View.INVISIBLE);
        }

        CategoryViewModel categoryViewModel = this.categoryViewModel;
        List<EmojiCategoryBean> emojiGroupList = null;
        if (categoryViewModel == null) {
            emojiGroupList = null;
            } else {
            emojiGroupList = categoryViewModel.getCategoryBeans();
            }
        if (emojiGroupList == null) {
            emojiGroupList = new ArrayList<>();
        }
        MultiTypeAdapter categoryAdapter = this.categoryAdapter;
        if (categoryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryAdapter");
            categoryAdapter = null;
        }
        // Chips come from categoryViewModel.getCategoryBeans(), not from the observed list.
        categoryAdapter.getItems().clear();
        // Every chip is cleared first, so a selection left from an earlier load cannot leave two
        // chips highlighted.
        for (EmojiCategoryBean bean : emojiGroupList) {
            bean.setSelected(false);
        }
        categoryAdapter.getItems().addAll(emojiGroupList);
        // An empty category list makes get(0) throw IndexOutOfBoundsException, so at least one
        // category must exist when pages arrive.
        EmojiCategoryBean emoji = emojiGroupList.get(0);
       // Set the first emoji group bean to be selected for default
        emoji.setSelected(true);
        currentCategory = emoji;
        RecyclerView.Adapter adapter2 = categoryAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryAdapter");
            adapter2 = null;
        }
        adapter2.notifyDataSetChanged();
    }

    private void onEmojiClicked( Emoji emoji) {
       recordEmoji(emoji);
    }

    private void onCategoryClicked( EmojiCategoryBean model) {
        scrollToCategory(model);
    }

    /**
     * Select position
     */
    private void selectPage( int position) {
        syncIndicator(position);
    }

    public final void recordEmoji( Emoji model) {
        if (this.itemHistoryViewModel != null) {
            // Stores the emoji's unicode string as a history Item; this is skipped when no
            // activity was available to supply the view model.
            this.itemHistoryViewModel.addItem(new Item(model.getUnicode()));
        }
    }

    /**
     * Specify the category jump ViewPager position
     */
    public final void scrollToCategory(EmojiCategoryBean category) {
        EmojiCategoryBean emojiCategoryBean = this.currentCategory;
        if (emojiCategoryBean == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentEmojiGroupBean");
            emojiCategoryBean = null;
        }
          // Tapping the chip that is already current does nothing; the check compares references.
          if (emojiCategoryBean == category) {
            return;
        }
        // Jumps without animation to the category's first page; the page callback then sees a page
        // outside the old range and moves the chip selection, so this method never changes the
        // selection itself.
        binding.container.pager.setCurrentItem(category.getMinPageNumber(),false);
    }

    /**
     * Synchronize indicator location
     */
    public final void syncIndicator(int position) {
        PageStripView indicator = binding.container.indicator;
        ItemListAdapter viewPagerList = viewPagerAdapter;

         if (viewPagerList == null) {
            Intrinsics.throwUninitializedPropertyAccessException( "viewPagerAdapter" );
            viewPagerList = null;
        }
        // The modulo keeps the index inside the page count, e.g. position 7 with 5 pages gives 2;
        // it needs at least one page, since a zero count throws ArithmeticException.
        indicator.onPageSelected(position % viewPagerList.getItems().size());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the cached views along with the destroyed view.
        clearViewCache();
    }

}
