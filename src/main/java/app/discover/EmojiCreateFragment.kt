/*
 * A screen for making emoji pictures. It hosts an emoji panel child fragment and shows a
 * horizontal list of aspect-ratio choices. Ratio taps update selectedItem and scaleType. A next
 * click with at least six shared history items passes through login, VIP and share-gate checks
 * before startCreateFlow runs. That flow joins the history values into a keyword, captures the
 * window into CreatingActivity.blurredBitmap and launches the creating screen with params that
 * carry scaleType. onDestroy clears that bitmap.
 */
package app.discover

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lorvivan.CreatingActivity
import lorvivan.EmojiPanelFragment
import lorvivan.LoginActivity
import app.ai.model.RatioItem as CreatePictureScaleItemEntity
import app.ai.model.ImageScale
import app.ai.bean.AiParams
import app.ai.bean.LabelInfo as SharedConfig
import app.ai.config.EmojiEngineConfig
import app.ui.items.RatioDelegate
import app.feed.viewmodel.ItemHistoryViewModel
import com.ai.feature.model.BannerConfig
import com.ai.util.AppSwitch
import app.common.util.ShareAdGate
import app.common.util.ToastUtils2
import app.common.util.ViewCapture
import com.ai.base.config.CnConfig
import app.analytics.event.EventLogger
import app.ai.ui.VipManager
import app.data.local.cache.CacheEntry as SpManager
import app.ui.util.ActivityLauncher as LaunchUtil
import base.ui.list.BaseListFragment as BaseFragment
import app.view.adapter.MultiTypeAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmojiCreateFragment : BaseFragment() {

    companion object {
        fun newInstance(): EmojiCreateFragment = EmojiCreateFragment()
    }

    /**
     * One delegate is registered, for the ratio item type, and each tap on a row is passed to
     * onScaleItemSelected.
     */
    private val adapter = MultiTypeAdapter().apply {
        register(
            CreatePictureScaleItemEntity::class.java,
            RatioDelegate { onScaleItemSelected(it) }
        )
    }

    // The page the user came from, as the host names it (setPageName).
    val source: String? get() = pageName
    /**
     * onScaleItemSelected compares this by identity, so it must be the same instance that sits in
     * adapter.items.
     */
    private var selectedItem: CreatePictureScaleItemEntity? = null

    /**
     * Starts at the vertical value to match the first item, which buildScaleItems creates with
     * selected = true. Only onScaleItemSelected changes it.
     */
    var scaleType: String = ImageScale.VERTICAL.value.toString()
        private set

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.fragment_emoji_create)
        // replace, rather than add, keeps one panel in the container if the view is created again.
        childFragmentManager.beginTransaction().replace(R.id.emoji_panel_container, EmojiPanelFragment()).commit()

        // The adapter is attached first, and initData then fills its items.
        setupRecycler()
        initData()
        updateTitle()
    }

    override fun onRefresh() {
        updateTitle()
    }

    fun initData() {
        buildScaleItems()
    }

    override fun onResume() {
        super.onResume()

        checkShowGuide()
    }

    // Shows the guide toast once, a second after the screen is resumed
    fun checkShowGuide() {
        // The key is written only after the toast is actually shown. If the fragment has lost its
        // context when the delayed call runs, the guide is tried again on a later resume.
        if (!SpManager.getInstance().hasKey("toastKeyEmojiGuild")) {
            Handler(Looper.getMainLooper()).postDelayed({
                showGuildToast()
            }, 1000L)
        }
    }

    private fun showGuildToast() {
        val context = context ?: return
        val toast = Toast(context)
        toast.view = LayoutInflater.from(context).inflate(R.layout.toast_emoji_guild, null, false)
        toast.view?.setBackgroundResource(R.drawable.bg_toast_emoji_guild)
        // The text color is applied only when the inflated root view is itself a TextView.
        if (toast.view is TextView) {
            (toast.view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.toast_emoji_guild_text))
        }
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        SpManager.getInstance().putBoolean("toastKeyEmojiGuild", true)
    }

    override fun onNextClick() {
        val activity = activity ?: return

        val model = ViewModelProvider(
            activity
        )[ItemHistoryViewModel::class.java]

        // The items are read from the class-level collection, not the model instance. checked is
        // set whatever the size.
        val history = ItemHistoryViewModel.items
        val size = history.size
        model.checked = true
        // With five items, for example, the screen only marks checked and does nothing more.
        if (size >= 6) {
            checkAndStartCreate()
        }
    }

    private fun setupRecycler() {
        // The banner flag is copied before the context check, so it is set even when the method
        // returns early.
        BannerConfig.enabled = AppSwitch.bannerEnabled
        val context = context ?: return
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.item_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    private fun buildScaleItems() {
        val items = mutableListOf(
            CreatePictureScaleItemEntity(
                scale = ImageScale.VERTICAL,
                text = getString(R.string.item_scale_vertical),
                selected = true
            ),
            CreatePictureScaleItemEntity(
                scale = ImageScale.SQUARE,
                text = getString(R.string.item_scale_square),
                selected = false
            ),
            CreatePictureScaleItemEntity(
                scale = ImageScale.LANDSCAPE,
                text = getString(R.string.item_scale_landscape),
                selected = false
            )
        )

        adapter.items.clear()
        adapter.items.addAll(items)

        // The first item is the vertical one, which keeps selectedItem in line with the initial
        // scaleType.
        val default = items.first()
        selectedItem = default
    }

    private fun onScaleItemSelected(item: CreatePictureScaleItemEntity) {
        val prev = selectedItem
        // Tapping the item that is already selected changes nothing, including scaleType.
        if (prev === item) return

        prev?.isSelected = false
        item.isSelected = true
        selectedItem = item
        // A full refresh redraws both the old row and the new selected row.
        adapter.notifyDataSetChanged()

        val selected = selectedItem

        // Picking the square item, for example, sets scaleType to the string form of
        // ImageScale.SQUARE.value.
        scaleType = selected?.scale?.value?.toString() ?: ImageScale.VERTICAL.value.toString()
    }

    private fun updateTitle() {
        titleText = getString(R.string.emoji_create)
        backVisible = true
    }

    override fun onDestroy() {
        super.onDestroy()
        CreatingActivity.blurredBitmap = null
    }

    private fun checkAndStartCreate() {
        val activity = activity ?: return
        // The login check applies only when CnConfig.enabled is set. VIP users then skip the share
        // gate entirely.
        if (CnConfig.enabled && !VipManager.isLoggedIn()) {
            LoginActivity.startActivity(
                activity,
                "StartCreate",
                "EmojiCreate"
            )
            return
        }

        if (VipManager.isVip()) {
            startCreateFlow()
            return
        }

        // Config not loaded yet: load it, then run the check again
        if (ShareAdGate.config == null) {
            // The callback calls this method again. If the config is still null, it shows a
            // failure toast and stops, so the load is not repeated.
            ShareAdGate.loadConfig {
                if (activity.isDestroyed || activity.isFinishing) return@loadConfig
                if (ShareAdGate.config == null) {
                    ToastUtils2.showToastAsync(activity, activity.getString(R.string.loading_failed))
                    return@loadConfig
                }
                checkAndStartCreate()
            }
            return
        }

        val currentConfig = ShareAdGate.config
        if (currentConfig != null) {
            // 非会员，弹窗
            val shown = ShareAdGate.showDialog(
                activity,
                "CreateStart",
                currentConfig,
                destination = ::startCreateFlow,
                premiumGuild = {
                    LaunchUtil.openDetailForResult(activity, "StartCreate", "EmojiCreate", 1001, true, false, false)
                },
                ratingGuild = {
                    startCreateFlow()
                },
                closeAction = {
                    startCreateFlow()
                }
            )
            // When the dialog is shown, creation waits for its callbacks. Destination, rating and
            // close all run startCreateFlow, while premium opens the detail screen with request
            // code 1001. If no dialog appears, the code falls through to start creating directly.
            if (shown) return
        }

        startCreateFlow()
    }

    // 主线程启动创建
    private fun startCreateFlow() {
        val activity = activity ?: return
        // This holds each history item's value joined in iteration order. It is built on the IO
        // dispatcher and used back on the main thread.
        var titleStr = ""

        MainScope().launch {
            withContext(Dispatchers.IO) {
                ItemHistoryViewModel.items.forEach {
                    titleStr += it.value
                }
            }

            // The activity is read again after the IO switch, because the fragment may have
            // detached in the meantime.
            val current = this@EmojiCreateFragment.activity ?: return@launch
            CreatingActivity.blurredBitmap = ViewCapture.capture(current.window?.decorView)

            // When engine config data exists, it is changed in place so its ratio becomes
            // scaleType. Otherwise, fixed params are built with scaleType as the second argument.
            val finalParams = EmojiEngineConfig.getInstance().data?.apply {
                ratio = scaleType
            } ?: AiParams(null, scaleType, null, "7.5", "acgn_diffusion", "false", "false", "70", null, null)
            CreatingActivity.startActivity(
                current,
                1,
                finalParams,
                extraKeyWord = titleStr,
                formSource = SharedConfig().apply {
                    type = "EmojiCreate"
                    this.source = this@EmojiCreateFragment.source
                }
            )
        }
        // This event is logged right away, before the coroutine finishes. It is skipped only when
        // there is no activity at the start.
        EventLogger.logShowEvent("CreateStart", source, null, null, null, "EmojiCreate", null, null, null)
    }
}
