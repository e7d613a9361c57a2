/*
 * Hosts a four-tab bottom navigation over a ViewPager2, pairing each page fragment with a
 * TabStyleModifier that is stored as its tab's tag. onBindingCreated sets the adapter and the sync
 * listeners, then registers the pairs through addTabPage, so the adapter must exist before any tab
 * is added. Selecting a tab moves the pager, logs a page switch from the previous position,
 * restyles the tab through its tag and sets the status bar mode. TabStyleController keeps a
 * commercial flag and a style type, fed from StateViewModel LiveData, and redraws the icon of the
 * selected tab when either changes.
 */
package lorvivan

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.annotation.Dimension
import androidx.annotation.IntRange
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.common.collect.ImmutableList

import app.discover.DiscoverFragment
import app.ads.AdIdentifiers
import app.ui.discover.DiscoverFragment2
import app.ui.discover.MyPageFragment
import app.ui.gallery.GalleryFragment
import app.core.main.R
import app.ui.binding.TabPagerBinding
import app.ui.binding.IconTextBinding
import app.ui.binding.IconFrameBinding
import app.ai.config.AbPlanConfig
import app.feed.viewmodel.StateViewModel
import app.analytics.event.EventLogger
import device.identifier.DeviceIdentifiers
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as StatusBarHeights
import app.data.local.cache.CacheEntry
import app.ui.base.BaseBindingActivity
import app.ui.base.LazyOwner
import app.ui.base.LazyState

class TabStyleV2MainActivity : BaseBindingActivity<TabPagerBinding>() {
    /**
     * Results with request code 1001 go to the first entry of supportFragmentManager.fragments;
     * that list must be non-empty here, or the indexing throws. Other codes reach only super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            val fragment0 = supportFragmentManager.fragments[0]
            fragment0.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Handles a deep link whose path, after leading slashes are trimmed, starts with "create" (for
     * example "/create?type=a&topicId=7"). The query values type, topicId and styleId are each
     * null when absent and go to the controller's fragment. The link is dropped if it arrives
     * before onBindingCreated has assigned the controller.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.takeIf { it.path?.trimStart('/')?.startsWith("create") == true }?.run {
            val type = getQueryParameter("type")
            val topicId = getQueryParameter("topicId")
            val styleId = getQueryParameter("styleId")
            if (::commercialCreationTab.isInitialized) {
                commercialCreationTab.binding.navigateDelayed(type, topicId, styleId)
            }
        }
    }

    /**
     * Runs each time the activity becomes visible: identifier collection is resumed and refreshed,
     * and ad tracking is resumed.
     */
    override fun onStart() {
        super.onStart()
        DeviceIdentifiers.resumeCollection()
        DeviceIdentifiers.refreshCollection()
        AdIdentifiers.resumeTracking()
    }

    /**
     * Backs the pager adapter. Index i is the page for tab i, and the list only grows, through
     * addTabPage.
     */
    private val pages: MutableList<Fragment> by lazy { mutableListOf() }

    /**
     * getColor resolves the resource to a single int, so the tab strip background is one fixed
     * color and does not follow view state.
     */
    private fun createBackgroundDrawable(): Drawable = ColorDrawable(
        ContextCompat.getColor(
            this, R.color.selector_white_bg_and_gray_border
        )
    )

    /**
     * The contract stored in each tab's tag. It is called with selected=true or false on select
     * and unselect, and once with the initial focus when the tab is added.
     */
    fun interface TabStyleModifier {
        fun applyStyle(context: Context, tab: TabLayout.Tab, selected: Boolean)
    }

    /**
     * Pairs the home style with a new GalleryFragment; the pair becomes page and tab 0.
     */
    private fun createHomeTabFactory(): Pair<TabStyleModifier, Fragment> {
        return TabStyleModifier { context, tab, selected ->
            applyHomeTabStyle(context, tab, selected)
        } to GalleryFragment.newFragment()
    }

    /**
     * Pairs the create style with a DiscoverFragment2; the pair becomes position 1.
     */
    private fun createCreateTabFactory(): Pair<TabStyleModifier, Fragment> {
        return TabStyleModifier { context, tab, selected ->
            // 应用创作Tab Item的样式（包括各图标和文字等）
            applyCreateTabStyle(context, tab, selected)
        } to DiscoverFragment2()
    }

    /**
     * Pairs the mine style with a MyPageFragment; the pair becomes the last position, 3.
     */
    private fun createMineTabFactory(): Pair<TabStyleModifier, Fragment> {
        return TabStyleModifier { context: Context, tab: TabLayout.Tab, selected: Boolean ->
            applyTabStyleMine(context, tab, selected)
        } to MyPageFragment()
    }

    /**
     * Assigned in onBindingCreated before the tab list is built. Callers that may run earlier,
     * such as onNewIntent and the position-2 analytics branch, check isInitialized first.
     */
    private lateinit var commercialCreationTab: TabStyleController

    // 上一次选中的Tab位置，-1表示尚未选中
    private var currentPosition = -1

    /**
     * Order matters here: the adapter and the listeners are installed before addTabPage runs, and
     * the controller is created before the tab list that uses it.
     */
    override fun onBindingCreated(binding: TabPagerBinding, savedInstanceState: Bundle?) {
        StatusBarHeights.translucent(this)
        binding.root.background = createLayoutBackground()
        val viewPager = binding.viewPager
        viewPager.background = createPagerBackground()
        // Swiping is off, so pages change only through tab selection and setCurrentItem.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = pages[position]
            override fun getItemCount(): Int = pages.size
            // Item IDs come from the fragment instance's hashCode. containsItem must use the same
            // mapping so FragmentStateAdapter can tell which IDs are still present. The IDs stay
            // stable because the same instances remain in pages.
            override fun getItemId(position: Int): Long = pages[position]
                .hashCode().toLong()

            override fun containsItem(itemId: Long): Boolean = pages
                .any { it.hashCode().toLong() == itemId }
        }
        // Keeps the tab in line with the pager. The position check stops a pager change from
        // selecting a tab that is already selected, which would loop back through onTabSelected.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (binding.tabLayout.selectedTabPosition != position) {
                    with(binding.tabLayout) {
                        selectTab(getTabAt(position))
                    }
                }
            }
        })
        val tabLayout = binding.tabLayout
        tabLayout.background = createBackgroundDrawable()
        tabLayout.tabMode = TabLayout.MODE_FIXED
        // A new GradientDrawable has zero bounds; setting top and bottom to 0 keeps the indicator
        // at zero height, so no indicator is drawn.
        tabLayout.setSelectedTabIndicator(
            GradientDrawable().apply {
                setBounds(
                    bounds.left,
                    0, // 舍弃Top的效果，包括指示器的高度
                    bounds.right,
                    0
                )
            }
        )
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The first argument is the new page and the second is the previous one, taken
                // from currentPosition before it is overwritten. For example, going from tab 3 to
                // tab 1 logs ("DiscoverPage", "MyPage"). The first selection, with currentPosition
                // -1, logs "None" as the previous page.
                val position = tab.position
                // 添加统计
                when (position) {
                    0 -> when (currentPosition) {
                        1 -> {
                            EventLogger.logPageSwitch("WhitePackageHome", "DiscoverPage")
                            EventLogger.logPageShow("WhitePackageHome", "DiscoverPage")
                        }
                        2 -> {
                            EventLogger.logPageSwitch("WhitePackageHome", "CreatePage")
                            EventLogger.logPageShow("WhitePackageHome", "CreatePage")
                        }
                        3 -> {
                            EventLogger.logPageSwitch("WhitePackageHome", "MyPage")
                            EventLogger.logPageShow("WhitePackageHome", "MyPage")
                        }
                        -1 -> {
                            EventLogger.logPageSwitch("WhitePackageHome", "None")
                            EventLogger.logPageShow("WhitePackageHome", "None")
                        }
                    }
                    1 -> when (currentPosition) {
                        0 -> {
                            EventLogger.logPageSwitch("DiscoverPage", "WhitePackageHome")
                            EventLogger.logPageShow("DiscoverPage", "WhitePackageHome")
                        }
                        2 -> {
                            EventLogger.logPageSwitch("DiscoverPage", "CreatePage")
                            EventLogger.logPageShow("DiscoverPage", "CreatePage")
                        }
                        3 -> {
                            EventLogger.logPageSwitch("DiscoverPage", "MyPage")
                            EventLogger.logPageShow("DiscoverPage", "MyPage")
                        }
                        -1 -> {
                            EventLogger.logPageSwitch("DiscoverPage", "None")
                            EventLogger.logPageShow("DiscoverPage", "None")
                        }
                    }
                    // For position 2, the controller's fragment is also told the name of the page
                    // the user came from, using the same names that are logged.
                    2 -> when (currentPosition) {
                        0 -> {
                            EventLogger.logPageSwitch("CreatePage", "WhitePackageHome")
                            EventLogger.logPageShow("CreatePage", "WhitePackageHome")
                            if (::commercialCreationTab.isInitialized) {
                                commercialCreationTab.binding.selectTab("WhitePackageHome")
                            }
                        } 
                        1 -> {
                            EventLogger.logPageSwitch("CreatePage", "DiscoverPage")
                            EventLogger.logPageShow("CreatePage", "DiscoverPage")
                            if (::commercialCreationTab.isInitialized) {
                                commercialCreationTab.binding.selectTab("DiscoverPage")
                            }
                        } 
                        3 -> {
                            EventLogger.logPageSwitch("CreatePage", "MyPage")
                            EventLogger.logPageShow("CreatePage", "MyPage")
                            if (::commercialCreationTab.isInitialized) {
                                commercialCreationTab.binding.selectTab("MyPage")
                            }
                        }
                        -1 -> {
                            EventLogger.logPageSwitch("CreatePage", "None")
                            EventLogger.logPageShow("CreatePage", "None")
                            if (::commercialCreationTab.isInitialized) {
                                commercialCreationTab.binding.selectTab("None")
                            }
                        }
                    }
                    3 -> when (currentPosition) {
                        0 -> {
                            EventLogger.logPageSwitch("MyPage", "WhitePackageHome")
                            EventLogger.logPageShow("MyPage", "WhitePackageHome")
                        }
                        1 -> {
                            EventLogger.logPageSwitch("MyPage", "DiscoverPage")
                            EventLogger.logPageShow("MyPage", "DiscoverPage")
                        }
                        2 -> {
                            EventLogger.logPageSwitch("MyPage", "CreatePage")
                            EventLogger.logPageShow("MyPage", "CreatePage")
                        }
                        -1 -> {
                            EventLogger.logPageSwitch("MyPage", "None")
                            EventLogger.logPageShow("MyPage", "None")
                        }
                    }
                }
                
                // 更新当前页面
                currentPosition = position
                
                // Moves the pager only when it is not already there; this is the counterpart of
                // the check in onPageSelected.
                if (viewPager.currentItem != position) {
                    viewPager.setCurrentItem(position, true)
                }
                (tab.tag as TabStyleModifier).applyStyle(
                    this@TabStyleV2MainActivity, tab, selected = true
                )

                // 状态栏处理
                val currentFragment = pages[position]
                // The status bar mode follows the selected fragment's lazyState. Fragments that
                // are not LazyOwner, and states other than LIGHT and DARK, leave the status bar as
                // it is.
                val lazyOwner: LazyOwner? = if (currentFragment is LazyOwner) currentFragment
                else null
                lazyOwner?.run {
                    when (lazyState) {
                        LazyState.LIGHT -> StatusBarHeights.setStatusBarLightMode(this@TabStyleV2MainActivity)
                        LazyState.DARK -> StatusBarHeights.setStatusBarDarkMode(this@TabStyleV2MainActivity)

                        else -> {/*Nothing to do ever*/
                        }
                    }
                }
            }

            // Draws the previously selected tab in its unselected style; every tag is a
            // TabStyleModifier, as in onTabSelected.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.tag as TabStyleModifier).applyStyle(
                    this@TabStyleV2MainActivity, tab, selected = false
                )
            }

            // Only a tab tagged with a TabStyleController reacts to a repeated tap. Of the tabs
            // built here, that is position 2.
            override fun onTabReselected(tab: TabLayout.Tab) {
                when (val tag = tab.tag) {
                    is TabStyleController -> tag.onReselected()
                    else -> { /*It should do nothing.*/ }
                }
            }
        })
        // The controller serves both as the tag of tab 2 and, through its binding, as that tab's
        // page fragment, so it must exist before the list below is built.
        commercialCreationTab = TabStyleController(
            this, binding.tabLayout, DiscoverFragment.newInstance()
        )
        val speechInput = binding.speechInput
        // Speech recognition results go to the page currently shown inside the controller's
        // fragment.
        speechInput.setSpeechResultCallback {
            commercialCreationTab.binding.notifyCurrentPage(it)
        }

        // The order of the adds fixes positions 0 to 3. Only the controller's pair passes
        // focus=true, so position 2 is the tab selected when the activity is created, and that
        // first selection logs "None" as the previous page.
        ImmutableList.builder<Pair<TabStyleModifier, Fragment>>().apply {
            add(createHomeTabFactory())
            add(createCreateTabFactory())
            // 这个位置是创作页，图标随商业创作状态和发现页类型变化
            add(commercialCreationTab to commercialCreationTab.binding)
            add(createMineTabFactory())
        }.build().forEachIndexed { position, pair ->
            addTabPage(
                position, pair.second, pair.first,
                pair.first is TabStyleController
            )
        }

        // LiveData streams drive the tabs: the commercial flag and the title update the
        // controller's icon, and the speech flag drives the voice input view.
        stateViewModel.commercial.observe(this) {
            onCommercialChanged(it)
        }
        stateViewModel.title.observe(this){
            dispatchPendingTab(it)
        }
        stateViewModel.showVoiceSpeechLayout.observe(this) {
            onVoiceSpeechVisibleChanged(speechInput, it)
        }
        // The guide screen opens only when the promo config exists, asks for the guide, and the
        // cached "keyNewUserGuide" flag is false; a missing flag counts as false.
        val promoConfig = AbPlanConfig.getInstance().promo
        // 需要新手教程且尚未看过时，打开新手教程
        if(promoConfig != null && promoConfig.needsNewUserGuide() && !CacheEntry.getInstance().getBoolean(
                "keyNewUserGuide",false)){
            startActivity(Intent(this@TabStyleV2MainActivity,NewUserGuideActivity::class.java))
        }
    }

    /**
     * Each style function picks a selected and an unselected drawable and text color for
     * applyTabStyle. The !! throws if a drawable resource cannot be loaded.
     */
    private fun applyTabStyleMine(
        context: Context, tab: TabLayout.Tab, selected: Boolean
    ) {
        applyTabStyle(
            tab, context, selected, AppCompatResources.getDrawable(
                context, R.drawable.my_yz
            )!!, AppCompatResources.getDrawable(
                context, 2131231572
            )!!, getString(R.string.str_page_title_mine), ContextCompat.getColor(
                this, 2131100289
            ), ContextCompat.getColor(this, R.color.mine_other)
        )
    }

    private fun applyHomeTabStyle(
        context: Context, tab: TabLayout.Tab, selected: Boolean
    ) {
        applyTabStyle(
            tab,
            context,
            selected,
            AppCompatResources.getDrawable(context, R.drawable.home_tab_create)!!,
            AppCompatResources.getDrawable(context, R.drawable.home_tab)!!,
            getString(R.string.str_page_title_home),
            ContextCompat.getColor(this, R.color.app_orange),
            ContextCompat.getColor(this, 2131100288)
        )
    }

    private fun applyCreateTabStyle(
        context: Context, tab: TabLayout.Tab, selected: Boolean
    ) {
        applyTabStyle(
            tab,
            context, selected, AppCompatResources.getDrawable(context, R.drawable.base_add_btn)!!,
            AppCompatResources.getDrawable(context, 2131231568)!!,
            getString(R.string.str_page_title_create),
            ContextCompat.getColor(this, 2131100285),
            ContextCompat.getColor(this, 2131100286)
        )
    }

    /**
     * Compares the title with localized strings. Recommendation maps to TYPE_DISCOVER_RECOMMEND
     * and square maps to TYPE_DISCOVER_SQUARE; any other title, including null, leaves the style
     * type unchanged.
     */
    private fun dispatchPendingTab(tag: String?) {
        when (tag) {
            getString(R.string.discover_recommendation)->{
                commercialCreationTab.updateStyleType(TabStyleController.TYPE_DISCOVER_RECOMMEND)
            }

            getString(R.string.discover_square)->{
                commercialCreationTab.updateStyleType(TabStyleController.TYPE_DISCOVER_SQUARE)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): TabPagerBinding =
        TabPagerBinding.inflate(inflater)

    /**
     * Returns null, so assigning the result clears the pager's background.
     */
    private fun createPagerBackground(): Drawable? {
        return null
    }

    /**
     * Returns null, so the root view is left with no background drawable.
     */
    private fun createLayoutBackground(): Drawable? {
        return null
    }

    private val stateViewModel: StateViewModel by viewModels()


    /**
     * index must lie in 0..pages.size for the list insert to succeed. Page and tab are inserted at
     * the same index, which keeps pages[i] matched with tab i.
     */
    private fun addTabPage(
        @IntRange(from = 0) index: Int, fragment: Fragment, tabStyleModifier: TabStyleModifier,
        focus: Boolean,
    ) {
        pages.add(index, fragment)
        // Without an adapter the page cannot be announced, so the method throws instead of adding
        // a tab with no page behind it.
        binding.viewPager.adapter?.notifyItemInserted(index) ?: run {
            throw IllegalArgumentException("Called `addTabPage` before the contentViewPager's adapter is set")
        }
        // new tab
        binding.tabLayout.apply {
            val newTab = newTab()
            // The tag is set before addTab because adding with focus=true selects the tab at once,
            // and onTabSelected casts this tag.
            newTab.tag = tabStyleModifier
            tabStyleModifier.applyStyle(this@TabStyleV2MainActivity, newTab, focus)
            addTab(newTab, index, focus)
        }
    }

    /**
     * 创作Tab：选中时根据商业创作状态和发现页类型展示不同的图标
     */
    class TabStyleController(
        val activity: TabStyleV2MainActivity,
        private val tabLayout: TabLayout, val binding: DiscoverFragment,
    ) : TabStyleModifier {
        /**
         * Changed only through updateCommercial; it matters when styleType is
         * TYPE_DISCOVER_RECOMMEND.
         */
        private var commercial: Boolean = false

        /**
         * Stays null until a matching title arrives; while null, the selected icon uses the
         * default drawable.
         */
        private var styleType : Int? = null

        fun updateStyleType(type: Int) {
            styleType = type
            refreshTabIcon()
        }

        /**
         * With recommend, the page refreshes only when commercial is true; with square, it always
         * refreshes; with null, nothing happens.
         */
        fun onReselected(){
            when(styleType){
                TYPE_DISCOVER_RECOMMEND->{
                    // 推荐、广场效果
                    if(commercial){
                        binding.refreshCurrentPage()
                    }
                }
                TYPE_DISCOVER_SQUARE -> {
                    // 广场、推荐效果
                    binding.refreshCurrentPage()
                }
            }
        }

        fun updateCommercial(value: Boolean) {
            commercial = value
            refreshTabIcon()
        }

        /**
         * Redraws only when the currently selected tab carries a controller tag; otherwise the new
         * state shows on the next selection. It throws if no tab is selected, because getTabAt(-1)
         * returns null.
         */
        fun refreshTabIcon() {
            val selectedTabPosition = tabLayout.selectedTabPosition
            val selectedTab = tabLayout.getTabAt(selectedTabPosition)
                ?: error("The Tab located at selectedTabPosition $selectedTabPosition is Null.")
            val tag = selectedTab.tag
            when (tag) {
                is TabStyleController -> {
                    tag.applyStyle(activity, selectedTab, true)
                }
                else -> { /*It should do nothing.*/
                }
            }
        }

        override fun applyStyle(
            context: Context,
            tab: TabLayout.Tab,
            selected: Boolean,
        ) {
            // The drawable is chosen here and passed as both the selected and the unselected icon.
            // For example, selected with styleType 1 and commercial true gives selector_rec_icon;
            // with commercial false, or when unselected, the default drawable is used.
            val drawable = if (selected) {
                when(styleType){
                    TYPE_DISCOVER_RECOMMEND -> {
                        if(commercial){
                            AppCompatResources.getDrawable(context, R.drawable.selector_rec_icon)!!
                        }else{
                            AppCompatResources.getDrawable(context, 2131231573)!!
                        }
                    }

                    TYPE_DISCOVER_SQUARE -> {
                        AppCompatResources.getDrawable(context, 2131231575)!!
                    }
                    else -> {
                        AppCompatResources.getDrawable(context, 2131231573)!!
                    }
                }
            } else {
                AppCompatResources.getDrawable(context, 2131231573)!!
            }
            // The controller's tab shows a 36 by 36 dp icon with no text, unlike the other tabs.
            applyTabIconSize(
                tab = tab,
                context,
                selected,
                selectedIconDrawable = drawable,
                unselectedIconDrawable = drawable,
                36f,
                36f,
            )
        }

        companion object{
            /**
             * dispatchPendingTab matches these values against the title strings, and applyStyle
             * and onReselected switch on them.
             */
            const val TYPE_DISCOVER_RECOMMEND = 1
            const val TYPE_DISCOVER_SQUARE = 2

        }

    }

    /**
     * Forwards the flag to the controller, which also redraws the tab if it is selected.
     */
    private fun onCommercialChanged(value: Boolean) {
        commercialCreationTab.updateCommercial(value)
    }

    /**
     * Logs the LiveData value and then calls showVoiceLayout on the given view.
     */
    private fun onVoiceSpeechVisibleChanged(speechInputView: SpeechInputView, value: Boolean?) {
        Log.i(
            "TabStyleV2MainActivity",
            "setupVoiceSpeechView(showVoiceSpeechLayoutLiveData): $value"
        )
        speechInputView.showVoiceLayout()
    }

    companion object {
        /**
         * 更新图片与文本的[tab]的显示方式
         *
         * @param context 上下文
         * @param tab 需要更新的[TabLayout.Tab]
         * @param selected [tab]是否被选中
         * @param selectedIconDrawable [selected]为true的情况下展示的icon
         * @param unselectedIconDrawable [selected]为false的情况下展示的icon
         * @param text [tab]的文本
         * @param selectedColor [selected]为true的情况下文本的颜色
         * @param unselectedColor [selected]为false的情况下文本的颜色
         */
        fun applyTabStyle(
            tab: TabLayout.Tab,
            context: Context,
            selected: Boolean,
            selectedIconDrawable: Drawable,
            unselectedIconDrawable: Drawable,
            text: CharSequence,
            selectedColor: Int,
            unselectedColor: Int,
        ) {
            // Custom view
            val tabViewBinding = tab.customView?.let {
                // An existing custom view is re-bound instead of replaced, so repeated restyling
                // reuses one view. A view is inflated and installed only on the first call.
                IconTextBinding.bind(
                    it
                )
            } ?: IconTextBinding.inflate(LayoutInflater.from(context)).apply {
                tab.customView = root
            }
            tabViewBinding.text.text = text
            val textColor = if (selected) selectedColor else unselectedColor
            tabViewBinding.text.setTextColor(textColor)
            val iconDrawable = if (selected) selectedIconDrawable else unselectedIconDrawable
            tabViewBinding.icon.setImageDrawable(iconDrawable)
        }

        /**
         * 更新只包含图片的[tab]的显示方式
         *
         * @param context 上下文
         * @param tab 需要更新的[TabLayout.Tab]
         * @param selected [tab]是否被选中
         * @param selectedIconDrawable [selected]为true的情况下展示的icon
         * @param unselectedIconDrawable [selected]为false的情况下展示的icon
         * @param iconWidth 图片的宽度（dp）
         * @param iconHeight 图片的高度（dp）
         */
        fun applyTabIconSize(
            tab: TabLayout.Tab,
            context: Context,
            selected: Boolean,
            selectedIconDrawable: Drawable,
            unselectedIconDrawable: Drawable,
            @Dimension(unit = Dimension.DP) iconWidth: Float,
            @Dimension(unit = Dimension.DP) iconHeight: Float,
        ) {
            // Custom view
            val it = tab.customView
            // Same reuse rule as applyTabStyle: the tab's current custom view is bound as an
            // IconFrameBinding, or a new one is inflated and installed.
            val tabViewBinding: IconFrameBinding =
                it?.let { view -> IconFrameBinding.bind(view) }
                    ?: IconFrameBinding.inflate(LayoutInflater.from(context)).also { it ->
                        tab.customView = it.root
                    }
            val icon = tabViewBinding.icon
            // The cast requires the icon's parent to be a FrameLayout.
            val iconParams = icon.layoutParams as FrameLayout.LayoutParams
            // Converts dp to pixels using screen density, then truncates. For example, 36 dp at
            // density 2.0 gives 72 px, and at 2.625 gives 94.5, stored as 94.
            iconParams.width =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconWidth, context.resources.displayMetrics)
                    .toInt()
            iconParams.height =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconHeight, context.resources.displayMetrics)
                    .toInt()
            // Assigning the params back makes the new width and height take effect, since
            // setLayoutParams requests a new layout pass.
            icon.layoutParams = iconParams
            val iconDrawable = if (selected) selectedIconDrawable else unselectedIconDrawable
            tabViewBinding.icon.setImageDrawable(iconDrawable)
        }
    }
}
