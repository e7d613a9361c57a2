/*
 * Shows the signed-in user's profile, membership state and a paged grid of their generated works,
 * and keeps all three in step with login changes and work-deletion events. Pages are fetched
 * through loadWorks on the IO dispatcher and passed to onPageResult. appendWorks turns them into
 * typed rows by image ratio, and submitItems shows them, switching between a staggered grid and a
 * linear placeholder layout. The cursor nextPage, the end flag isEnd, the row list items and the
 * shared companion workList are the state every path reads and resets; setting nextPage to 1
 * before loadWorks makes the next result replace the rows rather than extend them. Membership
 * display comes from cached preferences first, then from a network status query.
 */
package app.ui.discover

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ai.view.ExpandStaggeredManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import lorvivan.ActivityRouter
import lorvivan.abr as WorkRouter
import com.ai.discover.OpenHistoryCoroutine
import com.ai.discover.loadPagesCoroutine
import com.ai.discover.queryStateCoroutine
import lorvivan.FormHostActivity
import lorvivan.LoginActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.ui.main.R
import app.ai.bean.AiHistoryRecord
import app.ai.model.AIWorkDeleteEvent
import app.ai.model.CacheEntry2 as LandscapeItem
import app.ai.model.ImageScale
import app.ai.model.Placeholder
import app.ai.model.UnusedHolder
import app.ai.model.AdConfigFetchKt as VerticalItem
import app.ai.model.MinePictureSquareEntity as WorkItem
import app.common.net.util.VipRepository
import app.ai.ui.VipManager
import app.ai.ui.UserInfo
import app.ui.work.WorkType
import app.ui.work.type
import app.analytics.event.EventLogger
import app.cache.image.CdnUrls
import app.net.ApiException
import app.net.PagedResult
import app.ai.callback.AiPaintRepository
import app.netinfo.NetworkUtils
import app.cache.image.prefs.PrefsUtils
import app.common.util.ClickThrottle as ClickHelper
import app.common.util.LoadMoreListener
import app.common.util.ToastUtils2
import app.ui.list.BaseFragment
import app.ui.list.LoadState
import app.ui.items.EmptyItemDelegate
import app.ui.items.ListSectionDelegate as LandscapeWorkDelegate
import app.ui.items.ToggleTextDelegate as PlaceholderDelegate
import app.ui.items.CategoryDelegate as VerticalWorkDelegate
import app.ui.items.LinkHandler as WorkDelegate
import app.view.adapter.MultiTypeAdapter as TypedListAdapter
import app.ui.util.ActivityLauncher
import u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u941u908u902u908u92fu92f.StatusBarHeights
import app.common.util.ext.DimensionUtils
import app.ui.base.LazyOwner
import app.ui.base.LazyState
import app.cache.store.AppContextHolder as AppContext
import app.ui.list.BaseActivity
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPageFragment : BaseFragment(), View.OnClickListener, LazyOwner {


    private lateinit var mTvMyWork: TextView
    private var userInfo: UserInfo? = null
    private var tvCountdown: TextView? = null
    private var countdownContainer: ViewGroup? = null
    private lateinit var mUserLayout: View
    private lateinit var mVIPLayout: View
    private var isVip = false
    private var isEnd = false
    /**
     * Captured at construction; onResume compares it with the current login state to decide
     * whether to rebind the user and restart paging.
     */
    private var isLoggedIn = VipManager.isLoggedIn()
    /**
     * Main-thread scope for page and membership loads; onDestroyView cancels its children but
     * leaves the scope usable for a recreated view.
     */
    private val scope: CoroutineScope = MainScope()
    private lateinit var mRecyclerView: RecyclerView
    /**
     * The server's total from the last page result, shown in the work-count title; set to zero
     * when signed out or after a failed load.
     */
    private var totalCount = 0
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private val adapter: TypedListAdapter
    /**
     * Adapter rows for the loaded works, in load order; cleared on every reset and rebuilt by
     * appendWorks.
     */
    private val items = mutableListOf<Any>()
    /**
     * Cursor for the next page request, exposed through requestParams; 1 means the first page, and
     * onPageResult clears the existing rows only when it is 1.
     */
    private var nextPage: Long = 1
    private var footerLoader: LoadMoreListener? = null
    /**
     * True from launch until the page coroutine finishes, fails or is cancelled; loadWorks returns
     * early while it is set.
     */
    private var loadingWorks = false

    /**
     * One shared empty-state row instance, added twice around an UnusedHolder when the list is
     * empty.
     */
    private val placeholder = Placeholder()

    init {
        // Each work row type sends clicks to onWorkClick with the row position, which then indexes
        // workList, so rows and workList have to stay in the same order.
        adapter = TypedListAdapter().apply {
            register(
                LandscapeItem::class.java,
                LandscapeWorkDelegate { position: Int, record: AiHistoryRecord ->
                    onWorkClick(position, record)
                }
            )
            register(
                WorkItem::class.java,
                WorkDelegate { position: Int, record: AiHistoryRecord ->
                    onWorkClick(position, record)
                }
            )
            register(
                VerticalItem::class.java,
                VerticalWorkDelegate { position: Int, record: AiHistoryRecord ->
                    onWorkClick(position, record)
                }
            )
            register(Placeholder::class.java, EmptyItemDelegate())
            register(UnusedHolder::class.java, PlaceholderDelegate())
        }
    }

    /**
     * countdownWhat is the message code the handler reacts to; countdownTimeMillis is the
     * remaining time and is not restored after the countdown ends.
     */
    private val countdownWhat = 1000
    private var countdownTimeMillis = 3000L

    /**
     * Counts down in one-second steps: a message at 3000 leaves 2000 and shows "2s", the next
     * shows "1s", and the third reaches 0 and hides countdownContainer instead of rescheduling.
     */
    private var countdownHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == countdownWhat) {
                countdownTimeMillis -= 1000
                if (countdownTimeMillis > 0) {
                    tvCountdown?.text = "${countdownTimeMillis / 1000}" + "s"
                    sendEmptyMessageDelayed(countdownWhat, 1000)
                } else {
                    countdownContainer?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Delivered on the main thread. Every branch drops all rows and workList first; an empty list
     * reloads from page 1, otherwise the event's works are appended again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteWorkRefreshDataList(event: AIWorkDeleteEvent) {
        // On this branch the event's works become the whole list without changing totalCount or
        // the cursor.
        if (event.isFromCreate) {
            workList.clear()
            items.clear()
            if (event.list.isNullOrEmpty()) {
                nextPage = 1
                loadWorks()
            } else {
                event.list?.let {
                    appendWorks(it)
                }
            }
        } else {
            workList.clear()
            items.clear()
            // With no page result attached, the list carried by the event decides between a reload
            // and a re-append.
            if (event.playMode == null) {
                if (event.list.isNullOrEmpty()) {
                    nextPage = 1L
                    loadWorks()
                } else {
                    event.list?.let {
                        // Pull-to-refresh is disabled while signed out; a list arriving means it
                        // can be used again.
                        if (!swipeRefresh.isEnabled) {
                            swipeRefresh.isEnabled = true
                        }
                        // Counts one work fewer, matching a single deletion, before the remaining
                        // works are shown again.
                        totalCount--
                        appendWorks(it)
                    }
                }
            } else {
                // A page result carried by the event is handled like a fetched page; nextPage is
                // not reset here, so onPageResult clears rows only if the cursor is already 1.
                onPageResult(event.playMode)
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks closer than 500 ms to the last one are dropped.
        if (!ClickHelper.canClick()) return
        // The login screen opens only while signed out; a signed-in tap on the avatar or the login
        // row does nothing.
        when (v?.id) {
            R.id.rl_login_layout, R.id.iv_my_center_info_photo -> {
                if (!VipManager.isLoggedIn()) {
                    LoginActivity.startActivity(v?.context, "MyPage", null)
                    EventLogger.logEvent("Login", "MyPage")
                }
            }

            R.id.vip_info -> {
                // updateVipStatus sets isVip for both status 1 and status 2, so either one opens
                // the order history.
                if (this.isVip) {
                    ActivityRouter.openVipOrders(v!!.context)
                    EventLogger.logEvent("PurchaseHistory", "MyPage")
                } else {
                    ActivityLauncher.openDetail(v!!.context, "MyPage", false, false, null)
                    EventLogger.logEvent("VIPGuidePage", "MyPage")
                }
            }

            R.id.iv_setting -> {
                activity?.let { FormHostActivity.startActivity(it, "MyPage") }
                EventLogger.logEvent("Settings", "MyPage")


            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending countdown messages so none runs after the fragment is gone, then releases
        // the handler.
        countdownHandler?.removeCallbacksAndMessages(null)
        countdownHandler = null
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels running page and membership loads, whose results would write to views of the
        // destroyed layout; cancelChildren keeps the scope itself alive.
        scope.coroutineContext.cancelChildren()
        // Pairs with the registration in onCreateContent.
        EventBus.getDefault().unregister(this)
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible it runs the deletion handler with a freshly built
        // event, so the refresh taken follows that event's field values.
        if (!hidden) {
            deleteWorkRefreshDataList(
                AIWorkDeleteEvent()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val currentLoggedIn = VipManager.isLoggedIn()

        // 获取最新用户信息
        val newUserInfo = VipManager.getUserInfo()

        // 先对比：登录状态 或 userId 有变化
        val statusChanged = (isLoggedIn != currentLoggedIn) || (userInfo?.userSupa != newUserInfo?.userSupa)

        // A login, logout or account switch means the loaded works belong to another user, so
        // paging restarts from page 1.
        if (statusChanged) {
            // 1️⃣ 更新登录状态
            isLoggedIn = currentLoggedIn

            // 2️⃣ 更新页面显示
            bindUser(newUserInfo)

            // 3️⃣ 重置分页并重新加载
            resetPaging()
        }
        // 4️⃣ 更新缓存
        userInfo = newUserInfo
        // The membership state stored in preferences is shown on every resume; with nothing
        // stored, status 0 selects the free-tier texts.
        val vipEndTime = PrefsUtils.getLong("vip_status_sp", AppContext.getContext(), "key_vip_end_time", 0L)
        val vipStatus = PrefsUtils.getInt("vip_status_sp", AppContext.getContext(), "key_vip_status", 0)
        updateVipStatus(vipStatus, vipEndTime)

        // 5️⃣ 加载最新数据
        if (!isEnd || nextPage == 1L) loadWorks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews has to run first: loadUserInfo and loadWorks use swipeRefresh, footerLoader
        // and the recycler that it sets up.
        initViews()
        loadUserInfo()
        loadWorks()
    }

    private fun onPageResult(it: PagedResult<AiHistoryRecord>?) {
        // The refresh spinner stops and pull-to-refresh is re-enabled whether or not a result
        // arrived; a null result changes nothing else.
        swipeRefresh.isRefreshing = false
        if (!swipeRefresh.isEnabled) {
            swipeRefresh.isEnabled = true
        }
        it?.let { result ->
            totalCount = result.total
            // An empty first page shows the placeholder rows; an empty later page only sets the
            // footer to NO_DATA and allows it to load when empty.
            if (result.items.isEmpty()) {
                if (nextPage == 1L) {
                    submitItems(mutableListOf())  // 始终显示占位item
                } else {
                    footerLoader?.setAllowLoadWhenEmpty(true)
                    footerLoader?.setState(LoadState.NO_DATA)
                }
            } else {
                // isEnd changes only on pages that carry works.
                isEnd = result.isEnd
                // Rows are cleared only once page 1 has arrived, so a pull-to-refresh keeps the
                // old grid on screen until the new one replaces it.
                if (nextPage == 1L) {
                    items.clear()
                    workList.clear()
                }
                if (result.isEnd) {
                    footerLoader?.setAllowLoadWhenEmpty(false)
                    footerLoader?.setState(LoadState.NO_DATA)
                } else {
                    // The cursor moves to the server's nextFrom only while more pages remain; on
                    // the last page it stays where it is and the footer is set to NO_DATA.
                    nextPage = result.nextFrom
                    footerLoader?.setState(LoadState.COMPLETE)
                }
                appendWorks(result.items)
            }
        }
    }

    private fun resetPaging() {
        // Used when the user changes: unlike onRefresh it also clears the rows and workList at
        // once, so the previous user's works are gone before the new page arrives.
        nextPage = 1L
        workList.clear()
        items.clear()
        loadWorks()
    }


    private fun updateVipStatus(flag: Int, vipEndTime: Long) {
        // Status 1 shows the expiry date and the VIP badge; 2 marks a member, hides the badge and
        // shows the permanent text with the date; any other value shows the free-tier texts.
        // vipEndTime is epoch milliseconds, formatted as year-month-day in the default locale.
        val context = context ?: return // Fragment 未附着时直接返回
        when (flag) {
            1 -> {
                isVip = true
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val formattedDate = sdf.format(Date(vipEndTime))
                view?.findViewById<AppCompatTextView>(R.id.tv_vip_time_tips)?.text = String.format(
                    context.getString(R.string.txt_vip_expire_time),
                    formattedDate
                )
                view?.findViewById<TextView>(R.id.tv_vip_time_tips)?.visibility = View.VISIBLE
                view?.findViewById<ImageView>(R.id.iv_my_center_info_vip)?.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.member_status).text = context.getString(R.string.txt_vip)
                requireView().findViewById<AppCompatTextView>(R.id.member_action).text = context.getString(R.string.txt_vip_renewal)
            }
            else -> {
                isVip = false
                requireView().findViewById<AppCompatTextView>(R.id.member_status).text = context.getString(R.string.txt_free)
                requireView().findViewById<AppCompatTextView>(R.id.tv_vip_time_tips).text = context.getString(R.string.txt_vip_desc)
                requireView().findViewById<AppCompatTextView>(R.id.member_action).text = context.getString(R.string.txt_vip_buy)
                // Status 2 first receives the free-tier texts above, which are then overwritten;
                // isVip ends up true.
                if (flag == 2) {
                    isVip = true
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val formattedDate = sdf.format(Date(vipEndTime))
                    view?.findViewById<TextView>(R.id.tv_vip_time_tips)?.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.iv_my_center_info_vip)?.visibility = View.GONE
                    view?.findViewById<AppCompatTextView>(R.id.tv_vip_time_tips)?.text = String.format(
                        context.getString(R.string.txt_vip_expire_time),
                        formattedDate
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.member_status).text = context.getString(R.string.txt_permanent_effective)
                    requireView().findViewById<AppCompatTextView>(R.id.member_action).text = context.getString(R.string.txt_vip_renewal)
                }
            }
        }
    }


    /**
     * Adds to workList and items in the same order, so a row's position matches its workList
     * index. The ratio string picks the row type: LANDSCAPE's or VERTICAL's value gives those
     * rows, and anything else, including a missing yijianBean or ratio, gives a plain WorkItem.
     * The whole items list is then submitted again.
     */
    private fun appendWorks(works: List<AiHistoryRecord>) {

        works.forEach { workRecord ->
            workList.add(workRecord)
            workRecord.yijianBean?.ratio.let {
                when (it) {
                    ImageScale.LANDSCAPE.value.toString() -> {
                        items.add(LandscapeItem(workRecord))

                    }

                    ImageScale.VERTICAL.value.toString() -> {
                        items.add(VerticalItem(workRecord))

                    }

                    else -> {
                        items.add(WorkItem(workRecord))

                    }
                }
            }


        }
        submitItems(items)

    }

    private fun initViews() {
        EventLogger.log("MyPage", "MyPage")

        findView<View>(R.id.toolbar_placeholder)
        mRecyclerView = findView(R.id.rv_works) as RecyclerView
        swipeRefresh = findView(R.id.swipe_refresh) as SwipeRefreshLayout
        mTvMyWork = findView(R.id.tv_my_work) as TextView
        mUserLayout = findView(R.id.user_layout)
        mVIPLayout = findView(R.id.vip_info)
        mTvMyWork.text = getString(R.string.my_work_count, 0)
        // Reaching the end of the list through scrolling calls loadWorks with the current cursor.
        footerLoader = LoadMoreListener()
        swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
        // Starts as a 3-span vertical staggered grid; submitItems swaps it for a linear layout
        // while only placeholder rows are shown.
        val layoutManager = ExpandStaggeredManager(3, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        footerLoader?.let { fp ->
            fp.setLoadMoreCallback {
                loadWorks()
            }
            mRecyclerView.addOnScrollListener(fp)

        }
        val headerView = findView<View>(R.id.header_view)
        val appBarLayout = findView(R.id.app_bar) as AppBarLayout
        val backBtn = findView(R.id.iv_setting) as ImageView
        val toolbar = findView(R.id.toolbar) as Toolbar
        // The toolbar extends under the status bar: its top padding becomes the status bar height
        // and its height becomes 48dp plus that height, so the part below the status bar stays
        // 48dp.
        val statusBarHeight = StatusBarHeights.getStatusBarHeight(requireContext())
        toolbar.setPadding(
            toolbar.paddingLeft, statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom
        )
        val layoutParams = toolbar.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = DimensionUtils.dp(48f) + statusBarHeight
        toolbar.layoutParams = layoutParams
        (activity as? BaseActivity)?.setStatusBarHeight(toolbar)
        backBtn.setOnClickListener(this)
        // As the app bar collapses, the listener moves the work-count title and hides the header,
        // user block and VIP block.
        appBarLayout.addOnOffsetChangedListener(
            AppBarOffsetListener(
                toolbar,
                headerView,
                mTvMyWork,
                mUserLayout,
                mVIPLayout,
                backBtn
            )
        )
        requireView().findViewById<ImageView>(R.id.iv_my_center_info_photo).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_login_layout).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.vip_info)
            .setOnClickListener(this)

    }


    private fun loadWorks() {
        // When signed out, no request is made: pull-to-refresh is disabled, the footer goes to
        // NET_ERROR, the count is zeroed and only placeholder rows are shown.
        if (!VipManager.isLoggedIn()) {
            swipeRefresh.isEnabled = false
            footerLoader?.setState(LoadState.NET_ERROR)
            totalCount = 0
            submitItems(mutableListOf())  // 未登录：只显示占位item
            return
        }

        // One page at a time: a second load of the same page (the view made, then resumed) would
        // append its works twice once the cursor has moved on.
        if (loadingWorks) return
        loadingWorks = true
        // The page is fetched on the IO dispatcher and handled back on the main thread;
        // loadingWorks is cleared on every outcome before the result is used.
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    loadPagesCoroutine(this@MyPageFragment)

                }
                loadingWorks = false
                onPageResult(result)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled; the flag is still
                // cleared so a recreated view can load again.
                loadingWorks = false
                throw e
            } catch (e: Exception) {
                // Any other failure re-enables pull-to-refresh and shows a toast and placeholder
                // rows; the cursor and items keep their values, so the next load asks for the same
                // page.
                loadingWorks = false
                if (!swipeRefresh.isEnabled) {
                    swipeRefresh.isEnabled = true
                }
                footerLoader?.setState(LoadState.NET_ERROR)
                context?.let { ToastUtils2.showToastCenter(it, "数据获取失败") }
                totalCount = 0
                submitItems(mutableListOf())  // 错误：只显示占位item
            }
        }
    }


    /** The paging cursor the history pages are asked from (loadPagesCoroutine). */
    val requestParams: Long
        get() = nextPage

    /** The name the work rows' references (com.ai.discover.OnItemClickRef*) use for onWorkClick. */
    fun onItemClick(position: Int, data: AiHistoryRecord) = onWorkClick(position, data)

    private fun onWorkClick(position: Int, data: AiHistoryRecord) {
        // position indexes workList; an empty list or a position past its end ends the click with
        // no navigation or logging.
        if (workList.isEmpty() || position > workList.size - 1) {
            return
        }
        when (data.type) {
            WorkType.VIDEO -> {
                activity?.let {
                    // Runs in a new MainScope rather than the fragment's scope, so cancelling the
                    // fragment's scope on view destruction does not stop it.
                    MainScope().launch {
                        OpenHistoryCoroutine(it, data, position)
                    }

                }
            }

            WorkType.IMAGE -> {
                activity?.let {
                    // The viewer gets only the tapped work, so its start index is 0.
                    WorkRouter.startActivity(
                        it, arrayListOf(workList[position]), 0
                    )
                }
            }

            WorkType.TEXT -> {
                activity?.let {
                    // Passes the current cursor, the tapped position and the end flag, along with
                    // false and an empty list.
                    ActivityRouter.openWorkList(
                        it,
                        nextPage,
                        position, isEnd, false, ArrayList()
                    )
                }
            }


            else -> {}
        }
        // Logged for every click that passes the bounds check, including types with no action.
        EventLogger.logEvent("MyWorkClick", "MyPage")
    }


    /**
     * The VIP badge follows VipManager.isVip() here; updateVipStatus later sets it from the status
     * flag. A null user clears the avatar and shows the not-logged-in title. Otherwise the avatar
     * loads circle-cropped, with the default header as placeholder, and the title becomes the user
     * name.
     */
    private fun bindUser(userInfo: UserInfo?) {
        val vipStatus = this.view?.findViewById<ImageView>(R.id.iv_my_center_info_vip)
        if (VipManager.isVip()) {
            vipStatus?.visibility = View.VISIBLE
        } else {
            vipStatus?.visibility = View.GONE
        }

        if (!VipManager.isLoggedIn()) {
            this.view
                ?.findViewById<TextView>(R.id.tv_user_info_title)
                ?.setText(R.string.txt_no_login_user_error)

        }
        if (userInfo == null) {
            this.view
                ?.findViewById<TextView>(R.id.tv_user_info_title)
                ?.setText(R.string.txt_no_login_user_error)

            this.requireView().findViewById<ImageView>(R.id.iv_my_center_info_photo).setImageDrawable(
                null
            )


            return
        }
        // DATA caches only the fetched source on disk, and dontAnimate shows the image without a
        // transition.
        val options = RequestOptions.circleCropTransform()
        Glide.with(this).load(CdnUrls.addWebpFormat(userInfo.avatarUrl))
            .diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.default_header)
            .dontAnimate().apply(options)
            .into(this.requireView().findViewById<ImageView>(R.id.iv_my_center_info_photo))
        this.view
            ?.findViewById<TextView>(R.id.tv_user_info_title)
            ?.text =
            userInfo.userName


    }


    /**
     * Reports READY at once.
     */
    override fun getLazyState(): LazyState = LazyState.READY

    override fun onCreateContent(savedState: Bundle?) {
        super.onCreateContent(savedState)
        setContentLayout(R.layout.fragment_my_center)
        // Registered here and unregistered in onDestroyView, so deletion events arrive only while
        // the content view exists.
        EventBus.getDefault().register(this)
    }


    /**
     * Moves the work-count title and fades the header, user and VIP views according to how far the
     * app bar has collapsed. Positions are captured the first time the bar reports a zero offset.
     */
    private class AppBarOffsetListener(
        toolbar: Toolbar,
        private val headerView: View,
        private val movingView: View,
        private val fadeView2: View,
        private val fadeView3: View,
        back: ImageView
    ) :
        AppBarLayout.OnOffsetChangedListener {
        private var initialized = false
        private var offsetRatio = 0f
        private val startPos: PointF
        private val endPos: PointF

        init {
            toolbar.navigationIcon
            back.drawable
            startPos = PointF()
            endPos = PointF()
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            // 只在appbar处于展开状态时计算一次尺寸，以后的动画都基于这个尺寸进行
            if (verticalOffset == 0 && !initialized) {
                initialized = true
                startPos.x = movingView.x
                startPos.y = movingView.y
                endPos.x = (headerView.width / 2f) - movingView.width
                endPos.y =
                    movingView.y + (headerView.height - movingView.height) / 2f
            }
            // offsetRatio runs from 0 when expanded to 1 when fully collapsed: an offset of -150
            // with a scroll range of 200 gives 0.75.
            offsetRatio =
                abs(verticalOffset) *
                        1f / (appBarLayout?.totalScrollRange ?: 0)
            // Above 0.8 the three views switch to fully transparent at once, with no gradual fade;
            // with a range of 200 that happens past 160px.
            headerView.alpha =
                if (offsetRatio > 0.8) 0f else 1f
            fadeView2.alpha =
                if (offsetRatio > 0.8) 0f else 1f
            fadeView3.alpha =
                if (offsetRatio > 0.8) 0f else 1f
            // endPos.y - startPos.y is half the header height minus the moving view's height, and
            // the view rises by that times the ratio: a header of 300, a view of 60 and a ratio of
            // 0.5 move it up 60px.
            movingView.y = startPos.y - offsetRatio * (endPos.y - startPos.y)
        }
    }

    private fun submitItems(list: MutableList<Any>) {
        // The spinner stops even when the activity is gone; everything after this needs an
        // attached activity.
        swipeRefresh.isRefreshing = false
        if (activity == null) return
        mTvMyWork.text = getString(R.string.my_work_count, totalCount)
        // An empty list becomes three rows in a linear layout: placeholder, UnusedHolder,
        // placeholder. A non-empty list uses the staggered grid, and the adapter is set again
        // after each layout manager swap.
        if (list.isEmpty()) {
            if (mRecyclerView.layoutManager !is LinearLayoutManager) {
                activity?.let { act ->
                    mRecyclerView.layoutManager = LinearLayoutManager(act)
                    mRecyclerView.adapter = this.adapter
                }
            }
            // The list passed in is changed in place; callers pass a new empty list for this case.
            list.add(placeholder)
            list.add(UnusedHolder())
            list.add(placeholder)
        } else {
            if (mRecyclerView.layoutManager !is ExpandStaggeredManager) {
                val layoutManager = ExpandStaggeredManager(3, StaggeredGridLayoutManager.VERTICAL)
                mRecyclerView.layoutManager = layoutManager
                mRecyclerView.adapter = this.adapter
            }
        }
        // The adapter keeps its own list, so later changes to items appear only after the next
        // submit.
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
    }

    private fun onRefresh() {
        // 下拉刷新：重置页码并重新加载
        nextPage = 1
        // Unlike resetPaging, the rows stay on screen until page 1 arrives, when onPageResult
        // clears them.
        loadWorks()
    }


    companion object {
        /**
         * Held in the companion and shared by every instance, so it outlives the fragment;
         * defaultItems returns this same list.
         */
        val workList: MutableList<AiHistoryRecord> = mutableListOf()

        /** The works a reopened work's creating screen updates (OpenHistoryCoroutine): the user centre's. */
        fun defaultItems(): List<AiHistoryRecord> = workList
    }

    private fun loadUserInfo() {
        // The cached user is bound at once, before the membership query starts.
        userInfo = VipManager.getUserInfo()
        bindUser(userInfo)
        loadVipStatus()
    }
    private fun loadVipStatus( ) {
        scope.launch {
            // The cached status and end time are read before the query and used whenever it gives
            // no answer: a null status, an API error or any other exception.
            val vipEndTime = PrefsUtils.getLong("vip_status_sp", AppContext.getContext(), "key_vip_end_time", 0L)
            val vipStatus = PrefsUtils.getInt("vip_status_sp", AppContext.getContext(), "key_vip_status", 0)
            try {
                // When offline, only a toast appears; the membership views keep whatever state
                // they already show.
                if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    ToastUtils2.showToastCenter(
                        AppContext.getContext(),
                        AppContext.getContext().getString(R.string.txt_network_error)
                    )
                    return@launch
                }
                val status = withContext(Dispatchers.IO) {
                    queryStateCoroutine()
                }
                if (status == null) {
                    updateVipStatus(vipStatus, vipEndTime)
                    return@launch
                }
                updateVipStatus(status.has, status.endTime)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope in onDestroyView ends this coroutine
                // instead of falling back to the cached status.
                throw e
            } catch (e: ApiException) {
                updateVipStatus(vipStatus, vipEndTime)
            } catch (e: Exception) {
                updateVipStatus(vipStatus, vipEndTime)
            }

        }
    }
}
