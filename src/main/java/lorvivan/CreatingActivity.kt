/*
 * Runs a full-screen waiting screen while an AI work is generated or an existing task is
 * resubmitted, then hands the finished work to the result screen or reports the error.
 * startActivity packs the request into the Intent and setRootView must first store the snapshot in
 * the shared companion field blurredBitmap; onCreate reads the extras, blurs that snapshot into
 * the window background and starts the request through ResultViewModel. The view model's LiveData
 * drives the tip ticker, the success path and the error path, while a ValueAnimator fakes progress
 * up to 99.9% until a result arrives. Back navigation stays blocked until a delayed toolbar
 * fade-in enables it.
 */
package lorvivan

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ai.bean.AiHistoryRecord
import app.ai.bean.AiParams
import app.ai.bean.AiPaintRequestProvider
import app.ai.bean.ExtraInfo
import app.ai.bean.LabelInfo
import app.ai.config.CoupletsInfo
import app.ai.model.AIWorkDeleteEvent
import app.analytics.event.EventLogger
import app.common.net.util.VipManager
import app.common.util.ToastUtils2
import app.common.util.BlurUtil
import app.common.util.ShareAdGate
import app.net.ApiException
import app.ui.image.app.DensityUtil as ScreenUtils
import app.feed.viewmodel.ResultViewModel
import app.ai.callback.AiPaintRepository
import app.ui.ticker.TextTicker
import app.ui.toolbar.BaseToolbarActivity
import app.ui.util.ActivityLauncher
import app.work.status.WorkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.event.bus.AdPlatform
import java.io.Serializable

class CreatingActivity : BaseToolbarActivity() {
    
    /**
     * The private helpers here take the activity as a parameter and reach its private state, so
     * they only act on the instance that calls them from its observers or runnables.
     */
    companion object {
         private fun updateProgressBridge(activity: CreatingActivity, progress: ArrayList<CharSequence>) {
            activity.setupTicker(progress)
        }

         /**
          * A null error, or one whose code matches no branch, shows the generic message; 409 and
          * 40902 through 40906 share one message, and 40901 and 40907 share another.
          */
         private fun handleCreateError(activity: CreatingActivity, error: ApiException?) {
            when (error?.getCode()) {
                409, in 40902..40906 -> {
                    ToastUtils2.showToastAsync(activity, activity.getString(R.string.create_result_error_msg1))
                }

                407 -> {
                    ToastUtils2.showToastAsync(activity, activity.getString(R.string.create_result_error_msg0))
                }

                604 -> {
                    ToastUtils2.showToastAsync(activity, activity.getString(R.string.create_result_error_msg5))
                }

                424 -> {
                    ToastUtils2.showToastAsync(activity, activity.getString(R.string.create_result_error_msg8))
                }

                426 -> {
                    ToastUtils2.showToastAsync(activity, activity.getString(R.string.create_result_error_msg7))
                }

                40901, 40907 -> {
                    ToastUtils2.showToastAsync(activity, activity.getString(R.string.create_result_error_msg3))
                }

                else -> {
                    ToastUtils2.showToastAsync(activity, activity.getString(R.string.create_result_error_msg))
                }
            }

            // The failed status is only written when currentPosition points inside the list, so
            // the -1 used for a missing position skips the update, but the screen always closes.
            activity.works?.let { list ->
                if (list.isNotEmpty() && activity.currentPosition >= 0 && activity.currentPosition < list.size) {
                    val record = list[activity.currentPosition]
                    record.setStatus(WorkStatus.getFailedStatus())
                    AdPlatform.instance.post(AIWorkDeleteEvent(works = list, refresh = true))
                }
            }
            activity.finish()
        }

         /**
          * Runs for each value of viewModel.result; it jumps the display to 100% and always
          * finishes the activity, opening the result screen only when aiParams was read.
          */
         private fun handlePaymentResult(activity: CreatingActivity, payResult: AiPaintRepository.AiResultBean) {
            activity.progressAnimator.cancel()
            activity.showProgress(100f) // 显示100%进度
            val aiParams = activity.aiParams
            if (aiParams != null) {
                val isEmptyList: Boolean  // 添加标志位，记录列表是否为空
                val currentList: List<AiHistoryRecord>?
                if (activity.works.isNullOrEmpty()) {
                    currentList = listOf(
                        AiHistoryRecord(
                            null, null, payResult.resultId,
                            WorkStatus.getSuccessStatus(),
                            activity.creationType,
                            null, null, payResult.url, payResult.thumbUrl,
                            aiParams,
                            ExtraInfo().apply {
                                userKeyword = activity.extraKeyWord
                            }
                        )
                    )
                    isEmptyList = true  // 使用一个新列表时，设置标志
                } else {
                    // An existing list is changed in place at currentPosition, and the event is
                    // posted so that other holders of the same list refresh it.
                    activity.works?.let { list ->
                        if (activity.currentPosition in list.indices) {
                            val item = list[activity.currentPosition]
                            item.setStatus(WorkStatus.getSuccessStatus())
                            item.setResultUrl(payResult.url)
                            AdPlatform.instance.post(AIWorkDeleteEvent(works = list, refresh = true))
                        }
                    }
                    currentList = activity.works
                    isEmptyList = false
                }

                currentList?.let { list ->
                    ActivityRouter.router.startActivity(
                        activity,
                        0L,
                        0,
                        true,
                        isEmptyList,
                        list,
                        activity.formSource
                    )
                }
            }

            activity.finish()
        }

         /**
          * The listener keeps its own last shown value and updates the text only after a rise of
          * more than one point. For example, with pollIntervalMs at 5000 the animator runs 0 to
          * 99.9 over 8000 ms and the text jumps from 0 to about 1.0, then about 2.0, and so on.
          */
         private fun startProgressAnimator(activity: CreatingActivity) {
            activity.progressAnimator.duration = activity.viewModel.pollIntervalMs + 3000
            var currentProgress = 0f
            activity.progressAnimator.addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                if (progress - currentProgress > 1f) {
                    currentProgress = progress
                    activity.showProgress(progress)
                }
            }
            activity.progressAnimator.start()
        }

         /**
          * Setting backEnabled here is what finally lets onNavigationClick leave the screen, and
          * keeping the animator lets onDestroy cancel a fade that is still running.
          */
         private fun fadeInToolbar(activity: CreatingActivity, toolbar: Toolbar) {
            activity.backEnabled = true
            // 初始设置为透明
            toolbar.alpha = 0f
            toolbar.visibility = View.VISIBLE

            // Toolbar渐显动画
            val fadeInAnimator = ObjectAnimator.ofFloat(
                toolbar,
                View.ALPHA,
                0f,
                1f
            )
            fadeInAnimator.duration = 500

            fadeInAnimator.start()
            // 保存动画引用
            activity.toolbarAnimator = fadeInAnimator
        }

        /**
         * Shared by every instance: it must be set before launch, onCreate finishes at once while
         * it is null, and onDestroy clears it, so each launch needs a fresh setRootView call.
         */
        var blurredBitmap: Bitmap? = null

        /** The snapshot the screen shows blurred (the user centre's name for setting blurredBitmap). */
        fun setRootView(bitmap: Bitmap?) {
            blurredBitmap = bitmap
        }

        /** The user centre's form of startActivity, reopening a work: its type, parameters and task id. */
        fun startActivityWithDefaults(
            activity: Activity, type: Int, aiParams: AiParams?, extraId: String?,
            requestProvider: AiPaintRequestProvider? = null, extras: String? = null, tag: CoupletsInfo? = null,
            labelInfo: LabelInfo? = null, items: List<AiHistoryRecord>? = null, position: Int? = null,
        ): Boolean = startActivity(activity, type, aiParams ?: AiParams(), extraId, requestProvider, extras, tag,
            labelInfo, items, position)

        /**
         * The type is turned into a source label that is written into the caller's formSource
         * object before it is serialized, and works goes in as null when the list is not
         * Serializable.
         */
        fun startActivity(
            activity: Activity,
            type: Int,
            aiParams: AiParams,
            extraId: String? = null,
            requestProvider: AiPaintRequestProvider? = null,
            extraKeyWord: String? = null,
            coupletsInfo: CoupletsInfo? = null,
            formSource: LabelInfo? = null,
            works: List<AiHistoryRecord>? = null,
            currentPosition: Int? = null
        ): Boolean {
            VipManager.INSTANCE.refresh(true)
            // 启动 CreatingActivity
            val type1 = when (type) {
                0 -> "TextCreate"
                1 -> "EmojiCreate"
                2 -> "PhotoCreate"
                3 -> "CoupletsCreate"
                else -> ""
            }
            activity.startActivity(
                Intent(activity, CreatingActivity::class.java).apply {
                    putExtra("extra_type", type)
                    putExtra("extra_id", extraId)
                    putExtra("extra_arg1", aiParams)
                    putExtra("extra_arg2", requestProvider)
                    putExtra("extra_arg3", coupletsInfo)
                    putExtra("extra_key_word", extraKeyWord)
                    if (formSource != null) {
                        formSource.setSource(type1)
                    }
                    putExtra("form_source", formSource)
                    putExtra("works", works as? Serializable)
                    putExtra("currentPosition", currentPosition)
                }
            )
            // The same transition pair is applied again in finish, so opening and closing this
            // screen use matching animations.
            activity.overridePendingTransition(
                2130772004,
                2130772007
            )
            return true
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_splash
    }

    override fun isTranslucent(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }
    
    /**
     * Bound to the main looper so the delayed progress start and toolbar fade run on the UI thread
     * and can all be removed together in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())

    lateinit var creatingProgressView: TextView
    lateinit var lottieAnimationView: LottieView
    lateinit var tipView: TipSwitcher
    var currentPosition: Int = -1
        private set
    var formSource : LabelInfo? = null
    private var backEnabled = false
    /**
     * The animator stops short of 100 so that only handlePaymentResult can show the finished
     * value.
     */
    private val progressAnimator = ValueAnimator.ofFloat(0f, 99.9f)
    private val progressRunnable = Runnable {
        startProgressAnimator(this)
    }
    
    private var ticker: TextTicker? = null
    private var extraId: String? = null
    lateinit var viewModel: ResultViewModel
    private var toolbarAnimator: ObjectAnimator? = null
    private var blurJob: Job? = null

    private var coupletsInfo: CoupletsInfo? =null
    private var requestProvider: AiPaintRequestProvider? =null
    private var aiParams : AiParams? = null
    var works : List<AiHistoryRecord>? = null
        private set
    private var extraKeyWord : String? = null
    private var creationType: Int = -1
    /**
     * Returning without calling super ignores the hardware back key for the whole life of this
     * screen.
     */
    override fun onBackPressed() {
        // 拦截物理返回键事件
        return
    }
    
    override fun finish() {
        super.finish()
        // 禁用默认的退出动画
        overridePendingTransition(
            2130772004,
            2130772007
        )
    }
    
    /**
     * formSource, works and currentPosition are read before initViews because initViews copies
     * formSource into the view model, and readIntentExtras needs the views and view model that
     * initViews sets up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.formSource = intent.getSerializableExtra("form_source") as? LabelInfo
        this.works = intent.getSerializableExtra("works") as? MutableList<AiHistoryRecord>
        this.currentPosition = intent.getIntExtra("currentPosition", -1)  // 默认值为-1表示未指定

        initViews()
        // 处理传入的参数
        readIntentExtras()

        if (blurredBitmap == null) {
            finish()
            return
        }

        // 设置新的背景
        blurJob = MainScope().launch {
            val blurredBitmap = withContext(Dispatchers.IO) {
                val normalBitmap = BlurUtil.blur(this@CreatingActivity, CreatingActivity.blurredBitmap, 25, false)
                val canvas = Canvas(normalBitmap)
                canvas.drawColor(
                    resources.getColor(R.color.black_04)
                )
                normalBitmap
            }
            window?.setBackgroundDrawable(BitmapDrawable(resources, blurredBitmap))
        }

        // true skips the VIP check on this first attempt, so a new work is generated at once
        // whatever the VIP state.
        startCreation(true)
    }

    private fun initViews() {
        creatingProgressView = findViewById(R.id.creatingProgressView)
        lottieAnimationView = findViewById(2131363044)
        tipView = findViewById(2131363604)
        viewModel = ViewModelProvider(this)[ResultViewModel::class.java]
        viewModel.labelInfo = this.formSource
    }

    /**
     * The toolbar is hidden now and fades in at pollIntervalMs plus 2000 ms, one second before the
     * progress animator, started at 1000 ms with a duration of pollIntervalMs plus 3000, reaches
     * its end.
     */
    private fun scheduleToolbarFade() {
        getToolbar()?.let { toolbar ->
            toolbar.visibility = View.GONE
            handler.postDelayed({ fadeInToolbar(this@CreatingActivity, toolbar) }, viewModel.pollIntervalMs + 2000)
        }
    }

    private fun setupTicker(infos: ArrayList<CharSequence>) {
        ticker = TextTicker(tipView, infos)
        ticker?.start()
    }

    /**
     * Formats with one decimal, so 37.45 is shown as about "37.5%"; a failure to set the text is
     * only printed, not rethrown.
     */
    private fun showProgress(progress: Float) {
        try {
            creatingProgressView.text = "%.1f".format(progress)+"%"
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Without either parameters for a new work or an id for an existing task there is nothing to
     * run, so the screen closes before any observers or timers are set up.
     */
    private fun readIntentExtras() {
        creationType = intent.getIntExtra("extra_type", 0)
        extraId = intent.getStringExtra("extra_id")
        extraKeyWord = intent.getStringExtra("extra_key_word")
        (intent.getSerializableExtra("extra_arg1")as? AiParams)?.let {
            aiParams = it
        }
        (intent.getSerializableExtra("extra_arg2") as? AiPaintRequestProvider)?.let {
            requestProvider = it
        }
        (intent.getSerializableExtra("extra_arg3")as? CoupletsInfo)?.let {
            coupletsInfo = it
        }
        setupTipBackground()
        if (aiParams == null && extraId == null) {
            finish()
            return
        }
        // The progress animator starts one second after the extras are read, giving the screen
        // time to show first.
        handler.postDelayed(progressRunnable, 1000)
        viewModel.loadShuffled().observe(this) {
            updateProgressBridge(this, it)
        }
        viewModel.result.observe(this) {
            handlePaymentResult(this, it)
        }
        viewModel.error.observe(this) { error ->
            handleCreateError(this, error)
        }
        // 每次创建都延迟开启背景Toolbar的渐显动画
        scheduleToolbarFade()
    }

    /**
     * An empty extraId means a new generation from aiParams; a non-empty one resubmits that task
     * with viewModel.submit and never checks VIP status.
     */
    private fun startCreation(skipVipCheck:Boolean) {
        if ( this.extraId.isNullOrEmpty() ){
            if ( !VipManager.isVip() && !skipVipCheck ) {
                val type = when(creationType) {
                    0 -> "TextCreate"
                    1 -> "EmojiCreate"
                    2 -> "PhotoCreate"
                    3 -> "CoupletsCreate"
                    else -> ""
                }
                // Request code 1001 is matched in onActivityResult, which retries with the check
                // skipped or closes the screen.
                ActivityLauncher.openDetailForResult(this, "StartCreate", type, 1001, true, true, false)
            }else {
                aiParams?.let {
                    ShareAdGate.setConfig(null)
                    viewModel.generate(it, extraKeyWord ?: "", requestProvider, creationType, coupletsInfo, skipVipCheck)
                }
                // Logged only when generation is actually started; the VIP state picks "Paid" or
                // "Trial" at the moment of logging.
                EventLogger.logShowEvent("CreateLoadingPage", formSource?.getName(), formSource?.getId(), formSource?.getTag(), null, null, null, if (VipManager.isVip()) "Paid" else "Trial", null)
            }
        }else {
            extraId?.let {
                viewModel.submit(it)
            }
            EventLogger.logShowEvent("CreateLoadingPage", formSource?.getName(), formSource?.getId(), formSource?.getTag(), null, null, null, if (VipManager.isVip()) "Paid" else "Trial", null)

        }
    }

    /**
     * Eight equal radii give all four corners the same 16 dp x and y radius; with a null inset
     * RoundRectShape ignores the inner radii argument.
     */
    private fun setupTipBackground() {
        // Shapes for rounded rectangle
        val radii = ScreenUtils.dpToPx(this@CreatingActivity, 16f).toFloat().let { pixelRadius ->
            floatArrayOf(pixelRadius, pixelRadius, pixelRadius, pixelRadius, pixelRadius, pixelRadius, pixelRadius, pixelRadius)
        }
        val roundRectShape = RoundRectShape(radii, null, radii)

        // Drawables
        val backgroundShape = ShapeDrawable(roundRectShape).apply {
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
        }

        val textColor = ContextCompat.getColor(this, R.color.white_02)
        val backgroundColor = ContextCompat.getColor(this, R.color.white_06)
        // Initialize Lottie
        lottieAnimationView.repeatCount = -1
        lottieAnimationView.repeatMode = ValueAnimator.RESTART
        lottieAnimationView.setImageAssetsFolder("lottie/creating/images")
        lottieAnimationView.setAnimation("lottie/creating/data.json")

        // Apply background
        backgroundShape.paint.color = backgroundColor
        tipView.setTextColor(textColor)
        tipView.background = backgroundShape
    }

    /**
     * Every pending timer, job, animator and ticker tied to this instance is stopped here, and the
     * shared snapshot is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnables stops a destroyed activity from starting the progress
        // animator or the toolbar fade when their delays end.
        handler.removeCallbacksAndMessages(null)
        blurJob?.cancel()
        progressAnimator.cancel()
        ticker?.stop()
        blurredBitmap = null
        toolbarAnimator?.let { animator ->
            if (animator.isRunning) {
                animator.cancel()
            }
        }
    }

    /**
     * Only request 1001 is handled: a cancelled result closes the screen, and an OK result retries
     * with the check skipped when the user is now VIP and not authenticating, closes it when not
     * VIP, and leaves the screen waiting when authenticating.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val isVip = data?.getBooleanExtra("extra_arg1", false)?:false
                    val isAuthenticate = data?.getBooleanExtra("extra_arg2", false)?:false
                    if ( !isAuthenticate) {
                        if ( isVip ) {
                            startCreation(true)
                        }else {
                            finish()
                        }
                    }
                }else {
                    finish()
                }
            }
        }
    }

    /**
     * Until the toolbar fade has started, the navigation button only shows a tip instead of
     * leaving.
     */
    override fun onNavigationClick() {
        // 当返回键被禁用时，弹出提示并直接返回
        if (!backEnabled) {
            ToastUtils2.showToast(this, R.string.face_tips)
            return
        }
        super.onBackPressed()
    }

    /**
     * The Lottie view is hidden and paused while the screen is in the background and shown and
     * resumed again in onResume.
     */
    override fun onPause() {
        super.onPause()
        lottieAnimationView.visibility = View.INVISIBLE
        lottieAnimationView.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.resumeAnimation()
    }

}
