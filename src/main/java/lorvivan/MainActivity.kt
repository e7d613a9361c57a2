/*
 * Runs the main screen: a bottom bar of discover, create, mine and settings tabs, each showing one
 * fragment in a shared container. Fragments are added once and later hidden or shown by
 * switchFragment, while currentTab records the active tab. Every tab handler first calls
 * updateTabState to undo the old tab's look, then switches, logs and assigns currentTab last. The
 * create button widens or narrows through animateButtonWidth, and under the new-home flag its
 * enabled state, text and speech input follow a shared StateViewModel. Deep links whose path
 * begins with create bring the create page forward with the parsed parameters.
 */
package lorvivan

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ads.AdIdentifiers
import app.data.local.cache.CacheEntry
import com.gyf.immersionbar.ImmersionBar
import app.analytics.event.EventLogger
import app.daltarix.FeatureFlags
import app.ai.config.AbPlanConfig
import app.ui.discover.DiscoverFragment2
import app.ui.discover.MyPageFragment
import app.ui.list.BaseFragment
import app.ui.list.BaseActivity
import app.ui.gallery.dialog.SettingsFragment
import app.ui.widget.ClickHelper as ClickUtils
import app.feed.viewmodel.StateViewModel
import device.identifier.DeviceIdentifiers
import app.discover.DiscoverFragment
import lorvivan.LottieView as TabAnimationView
import kotlinx.coroutines.launch

/**
 * 应用主界面，底部导航栏 + Fragment切换.
 */
class MainActivity : BaseActivity() {
    /**
     * One creation-page instance is built with the activity and kept for its whole life. Every
     * entry to tab 1 shows this same object and calls reset() on it, rather than building a new
     * one.
     */
    private val publishViewModel: DiscoverFragment = DiscoverFragment.newInstance()
    private var stateViewModel: StateViewModel? = null
    /**
     * Set in onCreate before any tab logic runs, so switchFragment always has a non-null current
     * fragment to hide.
     */
    private var discoverFragment: BaseFragment? = null

    /**
     * All view fields stay null until initViews runs; every use goes through ?. so an id missing
     * from the layout silently skips that step.
     */
    private var createTab: TextView? = null
    private var discoverTab: View? = null
    private var mineTab: View? = null
    private var settingsTab: View? = null

    private var discoverIcon: ImageView? = null
    private var mineIcon: ImageView? = null
    private var settingsIcon: ImageView? = null
    private var discoverLottie: TabAnimationView? = null
    private var mineLottie: TabAnimationView? = null
    private var settingsLottie: TabAnimationView? = null
    private var leftDivider: View? = null
    private var rightDivider: View? = null

    // 标签页状态：0-发现页，1-创作页，2-我的页，3-设置页
    private var currentTab: Int = 1

    // 创作按钮宽度状态
    private var createExpanded = false
    /**
     * The fragment now shown in the container. switchFragment hides it before showing the next
     * one, so it must always match what is visible.
     */
    private var currentFragment: Fragment? = null

    /**
     * Built on the first visit to the mine tab and reused afterwards, so its state survives tab
     * switches.
     */
    private var myPageFragment: BaseFragment? = null

    private var settingsPage: Fragment? = null


    /**
     * Makes the status bar transparent with light text, uses dark navigation-bar colour, and lets
     * content draw under the bars.
     */
    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.dark)
            .init()
    }

    /**
     * Both the layout and the container id come from a resource class in another package, so the
     * ids looked up below must exist in that layout.
     */
    override fun getLayoutId(): Int {
        return com.bytedance.sdk.openadsdk.R.layout.result
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1001 is passed on, and only to the first fragment in the manager's list;
        // with the normal startup order that is the discover fragment added first in onCreate.
        if (requestCode == 1001) {
            supportFragmentManager.fragments[0]!!.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation the manager restores the old fragments, but fresh instances are built
        // below. Removing the restored ones first keeps two copies of a page from stacking in the
        // container.
        if (savedInstanceState != null) {
            for (fragment in supportFragmentManager.fragments) {
                supportFragmentManager.beginTransaction().remove(fragment).commitNow()
            }
            supportFragmentManager.fragments.clear()
        }
        discoverFragment = DiscoverFragment2()
        // currentFragment must be set before the first switchFragment call, which returns early
        // while it is null.
        currentFragment = discoverFragment
        supportFragmentManager.beginTransaction()
            .add(com.bytedance.sdk.openadsdk.R.id.container, discoverFragment as DiscoverFragment2)
            .show(discoverFragment as DiscoverFragment2)
            .commitAllowingStateLoss()

        // Hides the discover page just added and shows the creation page, so startup lands on tab
        // 1 unless initViews switches back to discover.
        switchFragment(publishViewModel)
        publishViewModel.reset()
        currentTab = 1

        initViews()
        // createExpanded starts false, so this first call really animates and also marks the
        // create button selected.
        animateButtonWidth(true)
        handleDeepLink(intent)

        // 新用户且未看过引导时，打开引导页
        val promoConfig = AbPlanConfig.getInstance().getConfig()
        // The cached flag is only read here. Until something else stores true under
        // keyNewUserGuide, a new user gets the guide on every create.
        if (promoConfig != null && promoConfig.isNewUser) {
            if (!CacheEntry.get().getBoolean("keyNewUserGuide", false)) {
                startActivity(Intent(this, NewUserGuideActivity::class.java))
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 通过 Deep Link 跳入指定创作类型
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        val params = parseDeepLink(intent?.data)
        if (params != null) {
            // updateTabState reads currentTab to decide which tab to reset, so it runs while
            // currentTab still names the old tab and the new value is assigned afterwards.
            if (currentTab != 1) {
                updateTabState()
                switchFragment(publishViewModel)
                currentTab = 1
            }
            // A no-op when the button is already expanded; the explicit setSelected below still
            // marks it selected.
            animateButtonWidth(true)
            createTab?.setSelected(true)
            publishViewModel.navigateDelayed(params.type, params.topicId, params.styleId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Launched on every onStart. The three calls run in order inside one coroutine, which
        // lifecycleScope cancels when the activity is destroyed.
        lifecycleScope.launch {
            DeviceIdentifiers.collect()
            DeviceIdentifiers.upload()
            AdIdentifiers.load()
        }
    }

    private fun initViews() {
        findViewById<LinearLayout>(R.id.bottomNavContainer)
        settingsTab = findViewById<View>(R.id.settingsTab)
        mineTab = findViewById<View>(R.id.mineTab)
        discoverTab = findViewById<View>(R.id.discoverTab)
        createTab = findViewById<TextView>(R.id.createTab)
        leftDivider = findViewById<View>(R.id.leftDivider)
        rightDivider = findViewById<View>(R.id.rightDivider)
        discoverLottie = findViewById<TabAnimationView>(R.id.discoverLottie)
        mineLottie = findViewById<TabAnimationView>(R.id.mineLottie)
        settingsLottie = findViewById<TabAnimationView>(R.id.settingsLottie)

        discoverIcon = findViewById<ImageView>(R.id.discoverIcon)
        mineIcon = findViewById<ImageView>(R.id.mineIcon)
        settingsIcon = findViewById<ImageView>(R.id.settingsIcon)

        // The new home shows the mine and create tabs and their dividers and wires up the
        // StateViewModel. The old home instead moves back to the discover page as tab 0 and shows
        // the settings tab.
        if (FeatureFlags.isNewHome()) {
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Zero weight with wrap_content lets these tabs take only their own width instead of
            // sharing the row evenly.
            params.weight = 0f
            discoverTab?.setLayoutParams(params)
            mineTab?.setLayoutParams(params)
            mineTab?.setVisibility(View.VISIBLE)
            createTab?.setVisibility(View.VISIBLE)
            leftDivider?.setVisibility(View.VISIBLE)
            rightDivider?.setVisibility(View.VISIBLE)

            // 初始化ViewModel
            observeViewModel()
            setupLottieAssets()
        } else {
            switchFragment(discoverFragment)
            currentTab = 0

            discoverLottie?.setVisibility(View.GONE)
            discoverTab?.setSelected(true)

            settingsTab?.setSelected(false)
            settingsTab?.setVisibility(View.VISIBLE)
            settingsLottie?.setVisibility(View.GONE)

            // 设置发现和设置动画
            discoverLottie?.setImageAssetsFolder("lottie/home/images")
            discoverLottie?.setAnimation("lottie/home/data.json")
            settingsLottie?.setImageAssetsFolder("lottie/setting/images")
            settingsLottie?.setAnimation("lottie/setting/data.json")
        }

        // 点击设置
        settingsTab?.let { tab ->
            ClickUtils.setOnClick(tab) {
                // A tap on the tab already active does nothing, so the animation and event are not
                // repeated.
                if (3 == currentTab) {
                    return@setOnClick
                }

                settingsTab?.setSelected(true)
                settingsLottie?.playAnimation()
                settingsIcon?.setVisibility(View.INVISIBLE)
                settingsLottie?.setVisibility(View.VISIBLE)

                // updateTabState sees the old currentTab here, which resets the tab being left,
                // including deselecting the create button when leaving tab 1. The button's width
                // and text are left as they were.
                updateTabState()

                // The settings fragment is built on the first visit and then reused.
                val settingsPageNew = settingsPage
                    ?: SettingsFragment.newInstance(false, getString(R.string.add_tag), "DiscoverPage").also { settingsPage = it }
                switchFragment(settingsPageNew)

                EventLogger.logEvent("Settings", "DiscoverPage")

                currentTab = 3
            }
        }


        // 点击我的页面
        mineTab?.let { tab ->
            ClickUtils.setOnClick(tab) {
                // A repeated tap on the mine tab is ignored.
                if (2 == currentTab) {
                    return@setOnClick
                }

                mineLottie?.playAnimation()
                mineTab?.setSelected(true)
                mineIcon?.setVisibility(View.INVISIBLE)
                mineLottie?.setVisibility(View.VISIBLE)

                updateTabState()

                if (myPageFragment == null) {
                    myPageFragment = MyPageFragment()
                }
                // The event names the page being left. For example, coming from tab 1 logs
                // ("MyPage", "CreatePage"); coming from settings (3) logs nothing.
                when (currentTab) {
                    0 -> EventLogger.logEvent("MyPage", "DiscoverPage")
                    1 -> EventLogger.logEvent("MyPage", "CreatePage")
                }
                switchFragment(myPageFragment)
                // Leaving the creation page collapses the button and resets it to a plain,
                // enabled, unselected label.
                animateButtonWidth(false)

                createTab?.setEnabled(true)
                createTab?.setSelected(false)
                createTab?.setText(R.string.e_author)

                currentTab = 2
            }
        }

        // 点击发现页
        discoverTab?.let { tab ->
            ClickUtils.setOnClick(tab) {
                if (currentTab == 0) {
                    return@setOnClick
                }

                discoverLottie?.playAnimation()

                discoverTab?.setSelected(true)
                discoverIcon?.setVisibility(View.INVISIBLE)
                discoverLottie?.setVisibility(View.VISIBLE)

                updateTabState()

                // Both a page event and a plain event record the page being left; arriving from
                // settings logs neither.
                when (currentTab) {
                    1 -> {
                        EventLogger.logPageEvent("DiscoverPage", "CreatePage")
                        EventLogger.logEvent("DiscoverPage", "CreatePage")
                    }

                    2 -> {
                        EventLogger.logPageEvent("DiscoverPage", "MyPage")
                        EventLogger.logEvent("DiscoverPage", "MyPage")
                    }
                }
                switchFragment(discoverFragment)
                animateButtonWidth(false)

                createTab?.setEnabled(true)
                createTab?.setSelected(false)
                createTab?.setText(R.string.e_author)

                currentTab = 0
            }
        }

        // 创作按钮点击
        createTab?.let { tab ->
            ClickUtils.setOnClick(tab) {
                // When the creation page is already active (button selected) and the button is
                // enabled, a second tap acts as the page's action through prompt() instead of
                // switching tabs.
                if (createTab?.isSelected() == true && createTab?.isEnabled() == true) {
                    publishViewModel.prompt()
                    return@setOnClick
                }

                createTab?.setSelected(true)
                updateTabState()

                // The source page name is handed to the creation page through its tab field;
                // arriving from settings leaves tab unchanged.
                when (currentTab) {
                    0 -> {
                        EventLogger.logEvent("CreatePage", "DiscoverPage")
                        publishViewModel.tab = "DiscoverPage"
                    }

                    2 -> {
                        EventLogger.logEvent("CreatePage", "MyPage")
                        publishViewModel.tab = "MyPage"
                    }
                }

                switchFragment(publishViewModel)


                // reset() runs on every entry, so the creation page starts fresh each time the tab
                // is chosen.
                publishViewModel.reset()

                currentTab = 1
                animateButtonWidth(true)
            }
        }
    }

    private fun updateTabState() {
        when (currentTab) {
            0 -> {
                discoverTab?.setSelected(false)
                discoverLottie?.setVisibility(View.GONE)
                discoverIcon?.setVisibility(View.VISIBLE)
            }

            1 -> createTab?.setSelected(false)
            2 -> {
                mineTab?.setSelected(false)
                mineLottie?.setVisibility(View.GONE)
                mineIcon?.setVisibility(View.VISIBLE)
            }

            3 -> {
                settingsTab?.setSelected(false)
                settingsLottie?.setVisibility(View.GONE)
                settingsIcon?.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun switchFragment(fragment: Fragment?) {
        // Returns without change when either fragment is missing or the target is already shown,
        // which makes repeat switches to the same page harmless.
        if (currentFragment == null || fragment == null || currentFragment == fragment) return

        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()

        // 只添加一次，然后显示/隐藏
        if (!fragment.isAdded) {
            // A fragment is added only on its first visit; later visits just show it, so each page
            // keeps its view state.
            ft.add(com.bytedance.sdk.openadsdk.R.id.container, fragment)
        }
        if (currentFragment != null) {
            ft.hide(currentFragment!!)
        }
        ft.show(fragment)

        // Allowing state loss lets a switch happen even after state was saved, at the cost of that
        // transaction not being restored. currentFragment is updated at once, before the commit
        // runs.
        ft.commitAllowingStateLoss()
        currentFragment = fragment
    }


    private fun observeViewModel() {
        // The provider is scoped to this activity, so any caller asking the same provider with
        // this activity gets the same StateViewModel instance.
        stateViewModel = ViewModelProvider(this).get<StateViewModel>(StateViewModel::class.java)

        val speechInputView = findViewById<SpeechInputView>(R.id.speechInputView)
        // Recognised speech is handed straight to the creation page.
        speechInputView.setSpeechResultCallback { result ->
            publishViewModel.onSpeechResult(result)
        }

        // 观察发布按钮相关数据
        createTab?.let { btn ->
            // 观察按钮可用状态
            stateViewModel?.enabled?.observe(
                this,
                Observer { enabled: Boolean -> btn.isEnabled = enabled })

            // 观察按钮文本
            stateViewModel?.title?.observe(
                this,
                Observer { text: String? -> btn.setText(text) })

            // 观察语音输入状态
            stateViewModel?.listening?.observe(
                this,
                Observer { _: Boolean? -> speechInputView.toggleRecording() })
        }
    }

    private fun setupLottieAssets() {
        // 设置默认选中状态
        discoverTab?.setSelected(false)
        mineTab?.setSelected(false)
        discoverLottie?.setVisibility(View.GONE)
        mineLottie?.setVisibility(View.GONE)

        // 设置发现动画
        discoverLottie?.setImageAssetsFolder("lottie/home/images")
        discoverLottie?.setAnimation("lottie/home/data.json")

        // 设置我的动画
        mineLottie?.setImageAssetsFolder("lottie/mine/images")
        mineLottie?.setAnimation("lottie/mine/data.json")
    }


    /**
     * 创作按钮宽度变换.
     */
    private fun animateButtonWidth(expand: Boolean) {
        // The flag records the requested state even when createTab is null, so a later call with
        // the same value returns early.
        if (createExpanded == expand) return
        createExpanded = expand

        val button = createTab ?: return
        button.setSelected(expand)

        val minWidth = button.getMinWidth()
        val maxWidth = button.getMaxWidth()

        // The width runs from min to max when expanding and back when collapsing. For example, min
        // 120 and max 240 grow 120→240 over 300 ms, each frame writing the value into the layout
        // params and requesting layout.
        val animator = ObjectAnimator.ofInt(if (expand) minWidth else maxWidth, if (expand) maxWidth else minWidth)
        animator.addUpdateListener { animation: ValueAnimator ->
            val params = button.getLayoutParams()
            params.width = animation.getAnimatedValue() as Int
            button.requestLayout()
        }
        animator.setDuration(300)
        animator.start()
    }

    /**
     * Deep Link 解析结果.
     */
    internal class DeepLinkParams {
        var type: String? = null
        var topicId: String? = null
        var styleId: String? = null
    }

    private fun parseDeepLink(uri: Uri?): DeepLinkParams? {
        if (uri == null) return null
        val path = uri.path ?: return null
        // Leading slashes are stripped before the check: for the path /create/x?type=a&styleId=5,
        // the path is create/x, which matches, and the result has type "a", styleId "5" and
        // topicId null.
        if (!path.trimStart('/').startsWith("create")) return null

        return DeepLinkParams().apply {
            type = uri.getQueryParameter("type")
            topicId = uri.getQueryParameter("topicId")
            styleId = uri.getQueryParameter("styleId")
        }
    }

}
