/*
 * Shows a swipe-refreshable, paged list of wallpaper subjects from an activity-scoped
 * SubscriptionViewModel, where each row can open a detail screen or toggle its subscription.
 * onCreateContent finds the views, builds the adapter with click and subscribe callbacks, and
 * observes two LiveData streams. Item lists hide the placeholder and make the list scrollable,
 * while placeholder states show a status image and text and freeze scrolling. Subscribing while no
 * live wallpaper is set stores the row in pendingPosition and asks the service to apply the
 * wallpaper, and a later EventHelper on the bus completes the toggle.
 */
package com.ai.fragment

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ai.R
import com.ai.adapter.WallpaperSubjectAdapter
import app.analytics.event.EventLogger
import app.ui.list.BaseFragment
import app.ai.bean.SubscriptionItem
import app.wallpaper.event.EventHelper
import app.ui.ticker.TextViewUtils
import app.feed.viewmodel.SubscriptionViewModel
import app.live.wallpaper.WallpaperHelper
import lorvivan.LiveWallpaperService
import lorvivan.SubjectDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WallpaperSubjectFragment : BaseFragment() {

    /**
     * Any result, whatever its request code, re-reads the stored subscriptions and redraws every row, so
     * subscription changes made elsewhere show up here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel?.apply {
            loadSelectedIds()
            adapter?.notifyDataSetChanged()
        }
    }

    // Position whose subscription waits for the wallpaper service to be granted
    private var pendingPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy, so grant events reach this fragment for its
        // whole life, not only while its view is shown.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {

        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGrantWallpaperService(event: EventHelper) {

        // Before onCreateContent has built the adapter there is nothing to update, and
        // pendingPosition is left as it is.
        val _adapter = adapter ?: return

        // A value of -1 means nothing is pending. The upper bound guards against a list that has
        // shrunk since the tap: pendingPosition 5 with 3 rows does nothing.
        if (pendingPosition >= 0 && pendingPosition < _adapter.itemCount) {

            // pendingPosition is reset only when the adapter returns a row, so a repeated event
            // cannot toggle the same subject twice.
            _adapter.getData(pendingPosition)?.apply {
                viewModel?.toggleSubscribe(id.toLong())

                _adapter.notifyItemChanged(pendingPosition)

                pendingPosition = -1
            }
        }
    }

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var placeholderView: View? = null
    private var titleView: TextView? = null
    private var statusImageView: ImageView? = null
    private var subtitleView: TextView? = null
    private var errorView: View? = null

    private var adapter: WallpaperSubjectAdapter? = null
    private var viewModel: SubscriptionViewModel? = null

    fun gotoSubjectDetail(item: SubscriptionItem?) {

        val safeActivity = activity ?: return

        if (item == null) return

        // Logs the subject name before the detail screen opens.
        EventLogger.logEvent("TopicsListClick", null, item.name, "TopicsPage")

        // onActivityResult ignores request code 1001 and reloads every selection on return.
        SubjectDetailActivity.startActivity(safeActivity, item, 1001)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {

        super.onCreateContent(savedInstanceState)

        setContentLayout(R.layout.fragment_wallpaper_subject)

        recyclerView = findView<View>(R.id.nest_recycler_view) as RecyclerView?

        swipeRefreshLayout = findView<View>(R.id.swipe_layout) as SwipeRefreshLayout?

        placeholderView = findView<View>(R.id.progress_container)

        errorView = findView<View>(R.id.error_view)

        statusImageView = findView<View>(R.id.status_img) as ImageView?

        subtitleView = findView<View>(R.id.subtitle) as TextView?

        titleView = findView<View>(R.id.title) as TextView?

        titleView?.apply {
            // Colors the title characters at indexes 2 and 3 (end 4 is exclusive), so the title
            // text must be at least 4 characters long or setSpan throws IndexOutOfBoundsException.
            val spanText = SpannableStringBuilder(this.text.toString())
            spanText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.fbc_property_black_100)
                ),
                2, 4, SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = spanText
        }

        titleView?.apply {
            // Tapping the title forces the same refresh as the swipe gesture.
            TextViewUtils.setClickAction(
                this
            ) {
                viewModel?.refresh(true)
            }
        }

        swipeRefreshLayout?.setOnRefreshListener {
            viewModel?.refresh(true)
        }

        activity?.apply host@{

            // Scoped to the host activity, so other fragments of that activity get the same view
            // model instance.
            viewModel = ViewModelProvider(this).get(SubscriptionViewModel::class.java)

            // The view model was assigned on the line above, so the non-null assertion holds here.
            adapter =
                WallpaperSubjectAdapter(viewModel!!, { item ->
                    gotoSubjectDetail(item)
                }, { pos, item ->
                    subscribeSubject(pos, item)
                }).apply {

                    setHasStableIds(true)
                }

            recyclerView?.apply {

                adapter = this@WallpaperSubjectFragment.adapter

                // Starts frozen because placeholders are shown first; the items observer swaps in
                // the scrolling manager.
                layoutManager = noScrollLayoutManager

                addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {

                        super.onScrollStateChanged(view, newState)

                        // Loads the next page when scrolling stops at the end. With 20 rows, a
                        // last fully visible index of 19 is at least 20 - 1 and triggers
                        // loadItems(). Requiring more than two attached children keeps a nearly
                        // empty list from firing it.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                            val childCount =
                                (this@apply.layoutManager as LinearLayoutManager).childCount


                            val lastVisibleItem =
                                (this@apply.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                            if (childCount > 2 && lastVisibleItem >= (this@apply.layoutManager as LinearLayoutManager).itemCount - 1) {
                                viewModel?.apply {
                                    loadItems()
                                }
                            }
                        }
                    }
                })
            }

            viewModel?.apply {

                // Placeholders stay up until the first item list arrives.
                showPlaceholders()

                loadItems(false)

                // Observers use the fragment's view lifecycle as owner, so they are removed when
                // this fragment's view is destroyed.
                itemsLiveData?.observe(this@WallpaperSubjectFragment.viewLifecycleOwner, Observer {
                    // Each emission logs a show event for every item in the delivered list, not
                    // only for new ones.
                    it.forEach { page ->
                        EventLogger.logShowEvent("TopicsListShow", null, null, page.name, null, "TopicsPage", null, null, null)
                    }

                    swipeRefreshLayout?.isEnabled = true
                    swipeRefreshLayout?.isRefreshing = false
                    errorView?.visibility = View.GONE
                    placeholderView?.visibility = View.GONE

                    recyclerView?.apply {
                        // Reassigns only while the frozen manager is set, so later emissions keep
                        // the current manager and its scroll position.
                        if (this.layoutManager != null && noScrollLayoutManager == this.layoutManager) {
                            this.layoutManager = linearLayoutManager
                        }
                    }

                    adapter?.setItems(it)
                })

                placeholderLiveData?.observe(this@WallpaperSubjectFragment.viewLifecycleOwner, Observer {

                    // getString below needs an attached fragment, so the update is dropped once
                    // the context is gone.
                    if (context == null) return@Observer

                    // Swipe is disabled while the placeholder covers the list, so only the title
                    // tap can retry.
                    swipeRefreshLayout?.isEnabled = false
                    swipeRefreshLayout?.isRefreshing = false
                    statusImageView?.setImageResource(it.imageRes)
                    subtitleView?.text = this@WallpaperSubjectFragment.getString(it.textRes)

                    placeholderView?.visibility = View.VISIBLE
                    errorView?.visibility = View.VISIBLE

                    recyclerView?.apply {
                        // Freezes scrolling only when the scrolling manager is active, mirroring
                        // the swap in the items observer.
                        if (this.layoutManager != null && linearLayoutManager == this.layoutManager) {
                            this.layoutManager = noScrollLayoutManager
                        }
                    }
                })
            }
        }
    }

    /**
     * Unsubscribing always applies at once. Subscribing applies at once only when a live wallpaper
     * is already set; otherwise it waits for onGrantWallpaperService.
     */
    private fun subscribeSubject(position: Int, item: SubscriptionItem) {

        activity?.let {

            viewModel?.apply {
                val itemId = item.id.toLong()
                if (isSelected(itemId)) {
                    EventLogger.logEvent("TopicsUnSubscribe", null, item.name, "TopicsPage")
                    toggleSubscribe(itemId)

                    adapter?.notifyItemChanged(position)
                } else {
                    EventLogger.logEvent("TopicsSubscribe", null, item.name, "TopicsPage")

                    if (!WallpaperHelper.isLiveWallpaperSet()) {
                        // Only one row can wait at a time, so a second tap before the grant
                        // replaces the first position.
                        pendingPosition = position

                        // The toggle is not applied here; the row stays unselected until
                        // onGrantWallpaperService handles the stored position.
                        LiveWallpaperService.companion.applyLiveWallpaper(it, null)
                    } else {
                        toggleSubscribe(itemId)
                        adapter?.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var recyclerView: RecyclerView? = null

    // Shown while the placeholder or error view covers the list, so the list cannot scroll
    private val noScrollLayoutManager = object : LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean = false
    }
    /**
     * Used once items have arrived; swapped with noScrollLayoutManager by the two observers.
     */
    private val linearLayoutManager = LinearLayoutManager(context)
}
