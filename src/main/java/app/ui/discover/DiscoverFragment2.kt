/*
 * Runs a tabbed discover screen: a ViewPager2 whose first page is an AI creation fragment and
 * whose later pages are DiscoverFragment instances built from loaded tags, with a TabLayout that
 * mirrors them. The pages list is the shared state. loadTags fills it on the IO dispatcher, then
 * showPager builds a new adapter, tab listener and TabLayoutMediator from it. onViewCreated finds
 * the views, sets up the VIP-dependent header and starts the first load, and a tap on the title
 * reloads. The header button stores the current time and then calls updatePreviewModel.
 */
package app.ui.discover

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ai.fragment.MainAICreateFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ai.bean.TagInfo
import app.ai.config.AiCreateSwitchLoader
import app.analytics.event.EventLogger
import app.ui.list.BaseFragment
import app.ui.base.LazyState
import app.ui.base.LazyOwner
import app.ui.account.VipChecker
import app.ui.gallery.IdRes2
import app.ui.util.ActivityLauncher
import app.ui.widget.ClickHelper
import app.common.util.DateFormatter
import app.common.util.PrefsUtils
import app.common.util.CacheEntry2 as PreviewHelper
import app.common.util.ToastUtils2
import app.ai.callback.TagRepository
import device.identifier.DeviceIdentifiers
import app.identifier.AdIdentifiers

/**
 * The fragment is its own click listener for vipButton, and getLazyState always reports Idle.
 */
class DiscoverFragment2 : BaseFragment(), View.OnClickListener, LazyOwner {

    /**
     * These view fields stay null until onViewCreated resolves them, and every later use goes
     * through safe calls.
     */
    var viewPager: ViewPager2? = null
    var vipButton: ImageView? = null
    var titleText: TextView? = null
    var emptyView: View? = null
    var loadingView: View? = null
    var tabLayout: TabLayout? = null
    /**
     * Index 0 is the fixed AI creation entry with id -1. loadTags only removes entries after it,
     * so this entry stays in place across reloads.
     */
    var pages = mutableListOf(TagInfo(-1, "AI创作", 0))
    /**
     * The mediator and listener are kept so the next showPager can detach and remove the old ones
     * before it attaches new ones. Without this, each reload would add another listener to the
     * same TabLayout.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    override fun getLazyState(): LazyState = LazyState.Idle

    override fun onInitLayout(savedInstanceState: Bundle?) {
        super.onInitLayout(savedInstanceState)
        setContentLayout(R.layout.discover_layout)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // Only clicks on vipButton are handled. If the list is empty, a network toast is shown
        // instead of the preview switch.
        if (v != null && v.id == R.id.vipButton) {
            if (pages.isEmpty()) {
                ToastUtils2.showToastAsync(v.context, "请检查网络")
                return
            }
            EventLogger.logEvent("PreviewSwitch", "DiscoverPage")
            // Stores the current hour and minute, for example "14:05", under lockscreenTime before
            // updatePreviewModel is called.
            val stime = DateFormatter.format("HH:mm")
            PrefsUtils.INSTANCE.putString(v.context, "lockscreenTime", stime)
            PreviewHelper.INSTANCE.updatePreviewModel(v.context)
        }
    }

    override fun onStart() {
        super.onStart()
        // Launched in lifecycleScope, so the work is cancelled when the lifecycle is destroyed. It
        // starts again on every onStart.
        lifecycleScope.launch {
            DeviceIdentifiers.startCollection()
            DeviceIdentifiers.fetch()
            AdIdentifiers.fetch()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null result stays null, but a view of a different type would throw on these casts.
        tabLayout = findView(R.id.tab_layout) as TabLayout?
        viewPager = findView(R.id.viewPager) as ViewPager2?
        vipButton = findView(R.id.vipButton) as ImageView?
        loadingView = findView(R.id.loadingView)
        titleText = findView(R.id.title_text) as TextView?
        emptyView = findView(R.id.empty_view)

        // titleText 的点击
        titleText?.let {
            // A tap on the title reruns loadTags, which rebuilds the adapter and the tabs.
            ClickHelper.bindClick(it) { loadTags() }
            val strBuilder = SpannableStringBuilder(it.text.toString())
            // Colors the title characters at indices 2 and 3 with the given color resource, since
            // end index 4 is exclusive.
            strBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(it.context, 2131099901))
                    ,2,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = strBuilder
        }

        // VipButton 的点击
        vipButton?.setOnClickListener(this)
        // For VIP users the header button is shown but disabled. The vip and app_name views both
        // log VIPGuidePage and open the detail screen from DiscoverPage.
        if(VipChecker.isVip) {
            vipButton?.visibility = View.VISIBLE
            vipButton?.isEnabled = false
            view.findViewById<AppCompatImageView>(IdRes2.vip)?.visibility = View.VISIBLE
            view.findViewById<AppCompatImageView>(IdRes2.app_name)?.let { appName ->
                ClickHelper.bindClick(appName) {
                    EventLogger.logEvent("VIPGuidePage")
                    ActivityLauncher.openDetail(it.context, "DiscoverPage", false, false, null)
                }
            }
            view.findViewById<AppCompatImageView>(IdRes2.vip)?.let { vip ->
                ClickHelper.bindClick(vip) {
                    EventLogger.logEvent("VIPGuidePage")
                    ActivityLauncher.openDetail(it.context, "DiscoverPage", false, false, null)
                }
            }
        } else {
            context?.let {
                // For non-VIP users the stored PreviewModel is reset to -1.
                PrefsUtils.INSTANCE.putInt(it, "PreviewModel", -1)
            }
        }

        loadTags()
        EventLogger.logPageView("DiscoverPage")
    }

    /**
     * Fetches tags using the resource ids from AiCreateSwitchLoader and merges them into pages. It
     * then chooses the empty state or the pager, but only while the fragment still has a context.
     */
    private fun loadTags() {
        lifecycleScope.launch {
            val result = runCatching {
                // The tag lookup runs on the IO dispatcher and the list is updated on the main
                // thread. The view is only touched after the coroutine returns to the lifecycle scope.
                val tags = withContext(Dispatchers.IO) {
                    val switchPredicate = AiCreateSwitchLoader.getInstance()
                    TagRepository.loadTags(switchPredicate.resourceIds).list
                }
                // Keeps the AI entry and replaces the rest. For example, [AI, A, B] followed by a
                // load of [C] becomes [AI] and then [AI, C].
                if (pages.size > 1) pages.subList(1, pages.size).clear()
                pages.addAll(tags)
            }
            // A failure and a success lead to the same choice between the empty state and the
            // pager. After a failure, pages keeps whatever it held before.
            if(result.exceptionOrNull() != null && context != null) {
                if (pages.isEmpty()) {
                    showEmptyState()
                } else {
                    showPager()
                }
            }
            if(result.isSuccess && context != null) {
                if (pages.isEmpty()) {
                    showEmptyState()
                } else {
                    showPager()
                }
            }
        }
    }

    private fun showEmptyState() {
        // INVISIBLE keeps the tab row's space in the layout, while GONE removes the pager from it.
        tabLayout?.visibility = View.INVISIBLE
        viewPager?.visibility = View.GONE
        emptyView?.background = ContextCompat.getDrawable(emptyView!!.context,R.drawable.empty_net_work_layout)
        emptyView?.visibility = View.VISIBLE
        loadingView?.visibility = View.VISIBLE
    }

    private fun showPager() {
        // 显示列表，隐藏空内容占位
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE
        viewPager?.let { pager ->
            pager.setOffscreenPageLimit(2)
            // A new adapter is created on every call, so all pages are recreated from the current
            // pages list.
            pager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    // Position 0 always gets the AI creation fragment and passes it to
                    // onAiFragmentCreated. Every other position gets a DiscoverFragment with that
                    // tag's id and name.
                    return if (position == 0) {
                        val fragment = MainAICreateFragment.newInstance(pages[position].name)
                        onAiFragmentCreated(fragment)
                        fragment
                    } else {
                        DiscoverFragment.newInstance(pages[position].id,pages[position].name)
                    }
                }
                override fun getItemCount(): Int {
                    return pages.size
                }
            }
            tabLayout?.let { tabLayout ->
                tabLayout.visibility = View.VISIBLE
                tabMediator?.detach()
                tabListener?.let { tabLayout.removeOnTabSelectedListener(it) }
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<TextView>(R.id.tab_text)?.textSize = 20f
                        // Disables the header button while the AI creation page is selected and
                        // enables it on any tag page.
                        vipButton?.isEnabled = (tab?.position != 0)
                    }
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<TextView>(R.id.tab_text)?.textSize = 16f
                    }
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                }.also { tabListener = it })
                // Inflates a custom tab view for each position and labels it with
                // pages[position].name. The selection listener above then sets its text size to 20
                // when selected and 16 otherwise.
                TabLayoutMediator(tabLayout, pager) { tab, position ->
                    val customView = LayoutInflater.from(tabLayout.context)
                        .inflate(R.layout.layout_tab_item, null)
                    val tabText = customView.findViewById<TextView>(R.id.tab_text)
                    tabText.text = pages[position].name
                    tab.customView = customView
                }.also { tabMediator = it }.attach()
            }
        }
    }

    // 预留回调，暂无处理
    fun onAiFragmentCreated(fragment: MainAICreateFragment) {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
