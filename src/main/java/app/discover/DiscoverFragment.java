/*
 * Hosts a tabbed pager of at most three create sub-pages, chosen from the items of the
 * activity-scoped Album view model, and routes host calls to whichever sub-page is current.
 * initView must run setupViews before setupTabs, since setupTabs reads the binding that setupViews
 * creates. The fragments list and tabTypes stay index-aligned, so a pager position picks both a
 * sub-page and its AiCreateSwitch. Selecting a page updates currentFragment and currentSwitch,
 * tells the sub-page it is shown, logs a show event and shows or hides a hint. The hint's state is
 * cached per switch under a key built from its name.
 */
package app.discover;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import lorvivan.R;
import lorvivan.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.base.LazyOwner;
import app.ui.base.LazyState;

import app.common.util.ShareAdGate;
import app.ai.config.AiCreateSwitchLoader;
import app.analytics.event.EventLogger;
import app.ui.list.BaseFragment;
import app.ui.account.VipChecker;
import app.ui.ticker.TextViewUtils;
import app.ui.binding.CameraPagerLayoutBinding;
import app.main.http.util.Base64Encoder;
import app.feed.viewmodel.StateViewModel;
import base.ui.list.BaseListFragment;
import app.feed.viewmodel.Album;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import app.data.local.cache.CacheEntry;

public final class DiscoverFragment extends BaseFragment implements LazyOwner {
    @Nullable
    public AiCreateSwitchLoader.AiCreateSwitch currentSwitch;
    @NotNull
    public final List<BaseListFragment> fragments;

    /**
     * Replaced on each navigateDelayed call; runnables posted earlier stay queued and still run.
     */
    @Nullable
    public Handler handler;
    /**
     * Stays null until the first setupTabs with an attached activity; once set, it stops later
     * setupTabs calls from adding the sub-pages a second time.
     */
    @Nullable
    public List<AiCreateSwitchLoader.AiCreateSwitch> tabTypes;

    /**
     * Read only in setupViews, so setCloseButtonVisible must be called before initView to have an
     * effect.
     */
    public boolean closeButtonVisible;
    /**
     * Kept so setupViews can post it again once an activity is attached.
     */
    public boolean searchEnabled;
    @Nullable
    public BaseListFragment currentFragment;
    @NotNull
    public String pageName;
    public CameraPagerLayoutBinding binding;

    /**
     * Emptied in onDestroyView.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();

    public static final Factory FACTORY = new Factory();
    /** The name SpeechCreateActivity uses for FACTORY. */
    public static final Factory Companion = FACTORY;

    /** The name the commercial home (TabStyleV2MainActivity) uses for FACTORY.create(). */
    public static DiscoverFragment newInstance() {
        return FACTORY.create();
    }



    /**
     * pageName starts as "DiscoverPage" and is handed to each sub-page as it is created in
     * setupTabs.
     */
    public DiscoverFragment() {
        List<BaseListFragment> linkedList = new ArrayList();
        this.fragments = linkedList;
        this.pageName = "DiscoverPage";
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        // setupViews has to come first: getBinding throws while binding is unset, and setupTabs
        // uses it.
        super.initView(bundle);
        setupViews();
        setupTabs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Forwards to every sub-page in the list, including any the pager has not yet added.
        super.onHiddenChanged(hidden);
        Iterator<BaseListFragment> it = this.fragments.iterator();
        while (it.hasNext()) {
            it.next().onHiddenChanged(hidden);
        }
    }
    public final void setupTabs() {
        // Without an activity no adapter or tabs are built, but the VIP check below still runs.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (this.tabTypes == null) {
                // Only the first three items become tabs, e.g. five items give three tabs; subList
                // is a view backed by the view model's list.
                List switches = new ViewModelProvider(activity).get(Album.class).getItems();
                if (switches.size() > 3) {
                    switches = switches.subList(0, 3);
                }
                this.tabTypes = switches;
                Iterator it = switches.iterator();
                while (it.hasNext()) {
                    AiCreateSwitchLoader.AiCreateSwitch aiCreateSwitch = (AiCreateSwitchLoader.AiCreateSwitch)it.next();
                    List<BaseListFragment> fragmentList = this.fragments;
                    String type = aiCreateSwitch.getUi().getType();
                    BaseListFragment baseFragment;
                    // Each switch type maps to one sub-page class; these three types are the same
                    // ones resolveTypeName and navigateTo compare against.
                    if (Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getEmojiType())) {
                        EmojiCreateFragment emojiFragment = EmojiCreateFragment.Companion.newInstance();
                        baseFragment = emojiFragment;
                        emojiFragment.setPageName(this.getPageName());
                    }
                    else if (Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getVoiceType())) {
                        TextCreateFragment textFragment = TextCreateFragment.Companion.newInstance(aiCreateSwitch);
                        baseFragment = textFragment;
                        textFragment.setPageName(this.getPageName());
                    }
                    else if (Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getPhotoType())) {
                        PictureCreateFragment pictureFragment = PictureCreateFragment.Companion.create(aiCreateSwitch);
                        baseFragment = pictureFragment;
                        pictureFragment.setPageName(this.getPageName());
                    }
                    else {
                        // An unknown type still gets a tab, backed by an EmojiCreateFragment that
                        // is not given this page's name.
                        baseFragment = EmojiCreateFragment.Companion.newInstance();
                    }
                    // Adding in switch order keeps fragments.get(i) paired with tabTypes.get(i).
                    fragmentList.add(baseFragment);
                }
            }
            ViewPager2 viewPager = this.getBinding().viewPager;
            FragmentManager fragmentManager = this.getChildFragmentManager();
            Lifecycle lifecycle = activity.getLifecycle();
            // The child fragment manager owns the sub-pages, while the activity lifecycle drives
            // them.
            viewPager.setAdapter(new FragmentStateAdapter(fragmentManager, lifecycle) {
                @Override  // androidx.viewpager2.adapter.FragmentStateAdapter
                public int getItemCount() {
                    return DiscoverFragment.this.fragments.size();
                }

                @Override  // androidx.viewpager2.adapter.FragmentStateAdapter
                @NotNull
                public Fragment createFragment(int i) {
                    // Returns the stored instance rather than building a new one, so the fragment
                    // that navigateTo and refreshCurrent reach is the one shown.
                    return DiscoverFragment.this.fragments.get(i);
                }
            });
            // Lets the selected tab's label grow and unselected ones shrink back.
            this.getBinding().header.tabLayout.addOnTabSelectedListener(new TabTextSizeListener());
            List tabList = this.tabTypes;
            if (tabList != null) {
                // The mediator calls configureTab for each position and keeps tabs and pager
                // selection in step.
                new TabLayoutMediator(this.getBinding().header.tabLayout, this.getBinding().viewPager, (TabLayout.Tab tab, int position) -> DiscoverFragment.configureTab(tabList, activity, tab, position)).attach();
            }
        }
        // Runs on every setupTabs call, whether or not an activity is attached.
        if (!VipChecker.isVip()) {
            ShareAdGate.showDialog$default(ShareAdGate.INSTANCE, null, 1, null);
        }
    }

    /**
     * Positions at or beyond the list size keep the default tab with no custom view, so
     * TabTextSizeListener has no label to resize there.
     */
    public static final void configureTab(List list, FragmentActivity fragmentActivity, TabLayout.Tab tab, int position) {
        if (list.size() > position) {
            // The label uses the tabTxt view, the same id TabTextSizeListener looks up.
            View tabView = LayoutInflater.from(fragmentActivity).inflate(R.layout.layout_tab_item, null);
            TextView tabText = (TextView)tabView.findViewById(R.id.tabTxt);
            tabText.setTextColor(ContextCompat.getColorStateList(fragmentActivity, R.color.dark_theme_tab_text_color));
            tabText.setText(((AiCreateSwitchLoader.AiCreateSwitch)list.get(position)).getName());
            tab.setCustomView(tabView);
        }
    }

    public final void setupViews() {
        // The layout inflater and container come from BaseFragment; the root is not attached here
        // but handed over through setRootView.
        CameraPagerLayoutBinding b = CameraPagerLayoutBinding.inflate(this.layoutInflater, this.container, false);
        setBinding(b);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Top padding equal to the status bar height keeps the header below the status bar.
            int h = QMUIStatusBarHelper.getStatusbarHeight(activity);
            getBinding().getRoot().setPadding(0, h, 0, 0);
            getBinding().getRoot().requestLayout();
            // Posts the stored flag again now that an activity exists to supply the
            // StateViewModel.
            setSearchEnabled(this.searchEnabled);
        }
        setRootView(getBinding().getRoot());
        getBinding().viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override  // androidx.viewpager2.widget.ViewPager2$OnPageChangeCallback
            public void onPageSelected(int position) {
                String typeName;
                // Positions outside the list are ignored; choosing the page that is already
                // current returns early, so there is no second onPageShown or log event.
                if (DiscoverFragment.this.fragments.size() > position) {
                    if (Intrinsics.areEqual(DiscoverFragment.this.currentFragment, DiscoverFragment.this.fragments.get(position))) {
                        return;
                    }
                    DiscoverFragment.this.currentFragment = DiscoverFragment.this.fragments.get(position);
                    DiscoverFragment.this.notifyCurrentFragmentShown();
                    List list = DiscoverFragment.this.tabTypes;
                    if (list != null) {
                        // Guards against a position with a sub-page but no matching switch;
                        // typeName then stays empty for the log.
                        if(position < list.size()) {
                            DiscoverFragment.this.currentSwitch = (AiCreateSwitchLoader.AiCreateSwitch) list.get(position);
                            AiCreateSwitchLoader.AiCreateSwitch aiCreateSwitch = DiscoverFragment.this.currentSwitch;
                            if(aiCreateSwitch != null) {
                                typeName = DiscoverFragment.this.resolveTypeName(aiCreateSwitch.getUi().getType());
                                // The hint key is the Base64 of the switch name's UTF-8 bytes;
                                // with no stored value it defaults to true, so a switch shows the
                                // hint until the action view has been tapped on it.
                                String hintKey = DiscoverFragment.this.normalizeText(aiCreateSwitch.getName());
                                DiscoverFragment.this.setHintVisible(CacheEntry.getInstance().getBoolean(hintKey, true));
                            } else {
                                typeName = "";
                            }
                        } else {
                            typeName = "";
                        }
                        // Logged only when tabTypes is set; typeName is a fixed log name for the
                        // three known types, or the raw type otherwise.
                        EventLogger.logShowEvent("CreatePage", DiscoverFragment.this.getPageName(), null, null, typeName, null, null, null, null);
                    }
                }
            }
        });
        // Swiping is off, so pages change only through tabs or setCurrentItem in navigateTo.
        getBinding().viewPager.setUserInputEnabled(false);
        // The close button finishes the whole host activity, not only this page.
        TextViewUtils.INSTANCE.setClickListener(getBinding().header.closeButton, (view) -> {
            Activity hostActivity = DiscoverFragment.this.getActivity();
            if(hostActivity != null) {
                hostActivity.finish();
            }
            return Unit.INSTANCE;
        });
        // INVISIBLE rather than GONE keeps the button's space in the header.
        getBinding().header.closeButton.setVisibility(this.closeButtonVisible ? View.VISIBLE : View.INVISIBLE);
        TextViewUtils.INSTANCE.setClickListener(getBinding().header.actionView, (view) -> {
            FragmentActivity hostActivity = DiscoverFragment.this.getActivity();
            if(hostActivity != null) {
                AiCreateSwitchLoader.AiCreateSwitch aiCreateSwitch = DiscoverFragment.this.currentSwitch;
                if(aiCreateSwitch != null) {
                    String s = normalizeText(aiCreateSwitch.getName());
                    VideoPlayerActivity.Companion.startActivity(hostActivity, aiCreateSwitch);
                    // An empty key means the name could not be encoded; the activity still opens,
                    // but no hint state is stored.
                    if(s.length() > 0) {
                        // Storing false under the switch's key keeps the hint hidden the next time
                        // that page is selected.
                        CacheEntry.getInstance().putBoolean(s, false);
                        DiscoverFragment.this.setHintVisible(false);
                    }
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Maps a switch type to its log name, e.g. the photo type gives "PhotoCreate"; any other value
     * is returned as it came in.
     */
    public final String resolveTypeName(String type) {
        if (Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getEmojiType())) {
            return "EmojiCreate";
        }
        if (Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getVoiceType())) {
            return "TextCreate";
        }
        return Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getPhotoType())
                ? "PhotoCreate"
                : type;
    }

    public final void navigateDelayed(String type, String firstIndex, String secondIndex) {
        // Each call makes a new main-thread handler and posts navigateTo 500 ms later; nothing
        // cancels the post if the view is gone by then.
        Handler h = new Handler(Looper.getMainLooper());
        this.handler = h;
        if (h != null) {
            h.postDelayed(() -> {
                navigateTo(type, firstIndex, secondIndex, this);
            }, 500L);
        }
    }
    /**
     * An unknown type leaves everything unchanged. The class match is exact, so subclasses do not
     * match, and if several sub-pages share a class the last one found ends selected.
     */
    public static final void navigateTo(String type, String firstIndex, String secondIndex, DiscoverFragment frg) {
        Class clazz = null;
        if (Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getEmojiType())) {
            clazz = EmojiCreateFragment.class;
        }
        else if (Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getVoiceType())) {
            clazz = TextCreateFragment.class;
        }
        else if (Intrinsics.areEqual(type, AiCreateSwitchLoader.companion.getPhotoType())) {
            clazz = PictureCreateFragment.class;
        }
        if (clazz != null) {
            Iterator<BaseListFragment> it = frg.fragments.iterator();
            int index = 0;
            while (it.hasNext()) {
                BaseListFragment fragment = it.next();
                if (Intrinsics.areEqual(fragment.getClass(), clazz)) {
                    frg.getBinding().viewPager.setCurrentItem(index);
                    frg.currentFragment = fragment;
                }
                ++index;
            }
            int firstValue = 0;
            int secondValue = 0;
            // One try covers both parses: with ("3", "x") the offsets are (3, 0), but with ("x",
            // "4") they are (0, 0), because the failure on the first skips the second.
            try {
                if (firstIndex != null) {
                    // Surrounding whitespace is trimmed first, so " 2 " parses as 2.
                    String s = StringsKt.trim(firstIndex).toString();
                    if (s != null) {
                        firstValue = Integer.parseInt(s);
                    }
                }
                if (secondIndex != null) {
                    String s1 = StringsKt.trim(secondIndex).toString();
                    if (s1 != null) {
                        secondValue = Integer.parseInt(s1);
                    }
                }
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // If no sub-page matched, currentFragment is whatever was current before, and the
            // offsets go to it.
            BaseListFragment current = frg.currentFragment;
            if (current != null) {
                current.setScrollOffset(firstValue, secondValue);
            }
        }
    }

    /**
     * Only a text create page takes the text; while any other page is current, the text is
     * dropped.
     */
    public final void setInputText(String text) {
        BaseListFragment fragment = this.currentFragment;
        if (fragment instanceof TextCreateFragment) {
            fragment.setInputText(text);
        }
    }

    public final void setHintVisible(boolean hintVisible) {
        // GONE lets the header close up the space the hint used.
        getBinding().header.hintView.setVisibility(hintVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the cache key for a switch's hint: UTF-8 bytes of the text, Base64-encoded, with a
     * null result turned into an empty string. Null text passes null bytes to the encoder.
     */
    public final String normalizeText(String text) {
        byte[] bytes = null;
        if (text != null) {
            bytes = text.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        }
        String s = Base64Encoder.encode(bytes);
        return s == null ? "" : s;
    }

    public final void notifyCurrentFragmentShown() {
        BaseListFragment current = this.currentFragment;
        // Sub-pages the pager has not yet added are skipped, so onPageShown reaches only attached
        // fragments.
        if(current != null && current.isAdded()) {
            current.onPageShown();
        }
    }

    @Override
    public @NotNull LazyState getLazyState() {
        // Always reports the initial state, whatever this page has loaded.
        return LazyState.INITIAL;
    }

    /**
     * Whether the host's title (its search entry, SpeechCreateActivity) takes taps: told through the
     * activity's StateViewModel once the page is attached.
     */
    public final void setSearchEnabled(boolean enabled) {
        // The flag is stored even while detached, and setupViews posts it again later; postValue
        // hands the value to observers on the main thread.
        this.searchEnabled = enabled;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new ViewModelProvider(activity).get(StateViewModel.class).getEnabled().postValue(enabled);
        }
    }

    /** The host's title tapped: the current page starts over (refreshCurrent). */
    public final void clearSearch() {
        refreshCurrent();
    }

    public final void setCloseButtonVisible(boolean visible) {
        this.closeButtonVisible = visible;
    }

    /**
     * Does nothing until a page has been selected.
     */
    public final void refreshCurrent() {
        BaseListFragment current = this.currentFragment;
        if(current != null) {
            current.refreshContent();
        }
    }

    public final void setBinding(CameraPagerLayoutBinding cameraPagerLayoutBinding) {
        this.binding = cameraPagerLayoutBinding;
    }

    /** The home tells the page which page the user came from (the name it logs): setPageName. */
    public final void selectTab(@NotNull String fromPage) {
        setPageName(fromPage);
    }

    /** A voice-input result for the current create page: setInputText. */
    public final void notifyCurrentPage(String text) {
        setInputText(text);
    }

    /** The older home (lorvivan.MainActivity) shows this page: its create button takes taps, as setSearchEnabled(true). */
    public final void reset() {
        setSearchEnabled(true);
    }

    /** The older home's create button tapped on this page: clearSearch. */
    public final void prompt() {
        clearSearch();
    }

    /** The older home's names for the page the user came from (pageName) and for a voice result (notifyCurrentPage). */
    public final String getTab() {
        return getPageName();
    }

    public final void setTab(String fromPage) {
        selectTab(fromPage);
    }

    public final void onSpeechResult(String text) {
        notifyCurrentPage(text);
    }

    /** The home's create tab tapped again: refreshCurrent. */
    public final void refreshCurrentPage() {
        refreshCurrent();
    }

    /**
     * Changes the name used by later show events; sub-pages that already exist keep the name they
     * were given in setupTabs.
     */
    public final void setPageName(@NotNull String str) {
        this.pageName = str;
    }

    @NotNull
    public final CameraPagerLayoutBinding getBinding() {
        CameraPagerLayoutBinding cameraPagerLayoutBinding = this.binding;
        if (cameraPagerLayoutBinding != null) {
            return cameraPagerLayoutBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @NotNull
    public final String getPageName() {
        return this.pageName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view cache is emptied; the binding field keeps the old views until setupViews
        // replaces it.
        this.clearCachedViews();
    }

    public void clearCachedViews() {
        this.cachedViews.clear();
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * The marker argument is ignored; this just delegates to the no-argument constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final DiscoverFragment create() {
            return new DiscoverFragment();
        }
    }

}
