/*
 * Shows a two-column staggered list that puts promo cards and a promo action from the home config
 * ahead of banners fetched on a background thread. Setup runs in a fixed order: promos are copied
 * in, the adapter is built, ten placeholder banners are appended, and a load starts. Each load
 * result rebuilds one shared display list of promos then banners and hands it to the adapter; an
 * empty or failed load swaps in a non-scrolling layout with loading and placeholder views. When
 * scrolling stops, the visible range goes to the adapter and unseen banners and cards are logged
 * once each.
 */
package com.ai.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.event.EventLogger
import app.ai.bean.BannerItem
import app.ai.bean.PromoAction
import app.ai.bean.PromoCard
import app.ai.config.HomeConfig
import app.ai.callback.TagRepository
import app.ui.list.BaseFragment
import app.lockscreen.preview.HomeAdapter
import app.ui.ticker.TextViewUtils
import app.ai.util.deeplink.DeepLinkRouter
import com.ai.view.ExpandStaggeredManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainAICreateFragment : BaseFragment() {
    private var adapter: HomeAdapter? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var loadingView: View? = null
    private var placeholderView: View? = null
    private var tipView: TextView? = null
    private var title: String? = null

    private var bannerItems: ArrayList<BannerItem>? = null
    /**
     * The same list instance is rebuilt in place and reassigned to the adapter on every update;
     * promo items always come first.
     */
    private var displayList: MutableList<Any> = mutableListOf()
    private var promoItems: MutableList<Any> = mutableListOf()

    // Used for the empty state, where the list must not scroll
    private val mNoScrollLayoutManager = object : StaggeredGridLayoutManager(1, VERTICAL) {
        override fun canScrollVertically(): Boolean = false
    }
    /**
     * Kept as a field so it survives view recreation; it is detached in onDestroyView and attached
     * again in setupRecyclerView.
     */
    private val staggeredManager = ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL)

    /**
     * Reused by reportBannerShow for both visible-position lookups; its two slots match the two
     * columns of staggeredManager.
     */
    private val positionBuffer = IntArray(2)
    /**
     * Holds banner titles and promo card ids that have already been logged. Nothing shown clears
     * it, so each key is logged at most once per fragment instance.
     */
    private val reportedIds = HashSet<String>()

    companion object {
        fun newInstance(title: String?): MainAICreateFragment {
            val fragment = MainAICreateFragment()
            val args = Bundle().apply {
                putString("extra_title", title)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        setContentLayout(R.layout.fragment_main_list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = arguments?.getString("extra_title")
        recyclerView = view.findViewById(R.id.rv)
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout)
        loadingView = view.findViewById(R.id.loadingView)
        placeholderView = view.findViewById(R.id.placeholderView)
        tipView = view.findViewById(R.id.tv_hit_refresh)
        tipView?.apply {
            TextViewUtils.addClickListener(this) {
                // A manual load, the same as a swipe refresh.
                loadData(true)
            }

            val span = SpannableStringBuilder("${this.text}").apply {
                // Colors the characters at index 2 and 3 of the existing text. setSpan throws if
                // the text is shorter than four characters.
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.appThemeColor)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            this.text = span
        }

        // This must run before addPlaceholders because it clears displayList. setupRecyclerView
        // must also come before addPlaceholders, because the adapter is null until then and the
        // placeholder list would not reach it.
        fillPromoItems()
        setupRecyclerView()
        addPlaceholders()
        loadData(false)
    }

    override fun onDestroyView() {
        // Detaches the field-held layout manager from the old view, so the RecyclerView created
        // next time can take it. A LayoutManager cannot be attached to two RecyclerViews at once.
        recyclerView?.layoutManager = null
        super.onDestroyView()
    }

    private fun addPlaceholders() {
        val placeholders = mutableListOf<Any>()
        for (i in 0 until 10) {
            // A banner with no data and activity id -1. With three promo items, the list holds 13
            // entries until the first load finishes.
            placeholders.add(BannerItem(null).apply { setBannerActivityId(-1) })
        }
        displayList.addAll(placeholders)
        adapter?.dataList = displayList
    }

    private fun loadData(isManual: Boolean) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // If this throws, bannerItems keeps its previous value, and the catch block
                    // shows the empty state.
                    bannerItems = TagRepository.loadBanners(isManual)
                }
                // lifecycleScope resumes on the main thread, so the views are updated there.
                updateList(bannerItems)
            } catch (ex: Exception) {
                updateList(null)
            }
        }
    }

    private fun fillPromoItems() {
        promoItems.clear()
        displayList.clear()
        // Cards are added first and the action is added last. For example, four cards plus an
        // action give five promo items.
        val promoCards = HomeConfig.getInstance().data?.tagList
        val promoAction = HomeConfig.getInstance().data?.bannerInfo

        if (!promoCards.isNullOrEmpty())
            promoItems.addAll(promoCards)

        if (promoAction != null)
            promoItems.add(promoAction)

        displayList.addAll(promoItems)
    }

    private fun updateList(listData: ArrayList<BannerItem>?) {
        // The refresh indicator is stopped even when the adapter is missing and the method returns
        // early.
        swipeRefresh?.isRefreshing = false
        val currentAdapter = adapter ?: return

        if (listData.isNullOrEmpty()) {
            swipeRefresh?.isEnabled = false
            displayList.clear()
            displayList.addAll(promoItems)
            // A bare Any() marks the empty state after the promos; the adapter receives it as an
            // ordinary item.
            displayList.add(Any())
            loadingView?.visibility = View.VISIBLE
            placeholderView?.visibility = View.VISIBLE
            recyclerView?.layoutManager = mNoScrollLayoutManager
            currentAdapter.dataList = displayList
        } else {
            swipeRefresh?.isEnabled = true
            displayList.clear()
            displayList.addAll(promoItems)
            displayList.addAll(listData)
            loadingView?.visibility = View.GONE
            placeholderView?.visibility = View.GONE
            recyclerView?.layoutManager = staggeredManager
            currentAdapter.dataList = displayList
            // Waits 50 ms so the new layout manager can lay out the new data before the visible
            // positions are read.
            Handler(Looper.getMainLooper()).postDelayed({
                reportVisibleRange()
            }, 50)
        }
    }

    private fun setupRecyclerView() {
        adapter = HomeAdapter().apply {
            // With stable ids set, the adapter's item ids must stay constant for each item.
            setHasStableIds(true)
            setOnItemClickListener { v, pos ->
                val item = this.getData(pos)
                if (item is BannerItem) {
                    EventLogger.logEvent("BannerClick", item.getBannerActivityId().toString(), title, "DiscoverPage")
                    item.handleClick(v.context, "DiscoverPage")
                } else if (item is PromoCard) {
                    // A card without a deeplink, or a fragment detached from its activity, makes
                    // the tap do nothing.
                    val jumpUrl = item.getDeeplink() ?: return@setOnItemClickListener
                    val activity = this@MainAICreateFragment.activity ?: return@setOnItemClickListener
                    EventLogger.logEvent("BannerClick", "OnlineBanner", item.getId(), "DiscoverPage")
                    DeepLinkRouter.Companion().route(jumpUrl, activity, "DiscoverPage")
                } else if (item is PromoAction) {
                    val activity = this@MainAICreateFragment.activity ?: return@setOnItemClickListener
                    item.handleClick(activity, "DiscoverPage")
                }
            }
        }

        swipeRefresh?.setOnRefreshListener { loadData(true) }
        recyclerView?.apply {
            adapter = this@MainAICreateFragment.adapter
            layoutManager = staggeredManager

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportBannerShow()
                        reportVisibleRange()
                    } else {
                        // While the list is dragging or settling, -1 and -1 are passed in place of
                        // a real range.
                        this@MainAICreateFragment.adapter?.updateVisibleRange(-1, -1)
                    }
                }
            })
        }
    }

    /**
     * Passes the first and last visible positions of the list to the adapter.
     */
    private fun reportVisibleRange() {
        // The empty-state manager is also a StaggeredGridLayoutManager, so this works for either
        // layout.
        val lm = recyclerView?.layoutManager as? StaggeredGridLayoutManager ?: return
        // Passing null makes each call allocate an array with one entry per span. Only the first
        // span's entry is used below.
        val first = lm.findFirstVisibleItemPositions(null)
        val last = lm.findLastVisibleItemPositions(null)

        if (first.isNotEmpty() && last.isNotEmpty()) {
            adapter?.updateVisibleRange(first[0], last[0])
        }
    }

    /**
     * Reports a show event once for each visible banner.
     */
    private fun reportBannerShow() {
        val lm = recyclerView?.layoutManager as? StaggeredGridLayoutManager ?: return
        // The start comes from the first column and the end from the second, so a two-column list
        // covers positions from both columns.
        val start = lm.findFirstVisibleItemPositions(positionBuffer)[0]
        val end = lm.findLastVisibleItemPositions(positionBuffer)[1]

        // Skips an empty or invalid range, and any range whose end reaches the promo count plus the
        // banner count, which is only the promo count before a load.
        if (start < 0 || start > end || end >= promoItems.size + (bannerItems?.size ?: 0)) return
        for (i in start..end) {
            val item = adapter?.getData(i)

            if (item is BannerItem) {
                // Banners are deduplicated by title, so two banners with the same title produce
                // one event.
                if (reportedIds.contains(item.getTitle())) continue
                reportedIds.add(item.getTitle())
                EventLogger.logShowEvent("BannerShow", null, "OnlineBanner", item.getTitle(), null, "DiscoverPage", null, null, null)
            } else if (item is PromoCard) {
                // Promo cards are deduplicated by id, which shares the set with banner titles.
                if (reportedIds.contains(item.getId())) continue
                reportedIds.add(item.getId())
                EventLogger.logShowEvent("BannerShow", null, item.getId(), item.getDeeplink(), null, "DiscoverPage", null, null, null)
            } else if (item is PromoAction) {

            }
        }
    }
}
