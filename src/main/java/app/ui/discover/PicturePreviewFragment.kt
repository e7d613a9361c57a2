/*
 * Shows one AI-painted work as a full-screen preview page. It takes a list of works and a position
 * from its arguments, picks the current work, and loads its image in two stages: a blurred copy of
 * the remote image, then the full image. A looping Lottie animation plays in a bottom bar while it
 * loads. Once the full image arrives, imageLoaded is set and the layout follows the "PreviewModel"
 * preference. A sticky EventBus event re-applies that layout; the fragment registers at the end of
 * onCreateContent and unregisters in onDestroyView. Buttons open the create deep link, save the
 * image, share it or set it as wallpaper, and each logs an analytics event.
 */
package app.ui.discover

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.common.util.ScreenUtils
import app.ui.account.VipChecker as AccountManager
import app.ui.list.BaseFragment
import app.ui.image.app.DensityUtil
import app.ai.util.deeplink.DeepLinkRouter as LinkRouter
import app.ui.config.AppConfig
import app.ai.bean.AiPaintRequestProvider
import app.ai.bean.LabelInfo as ShareTrackInfo
import app.ui.widget.ClickHelper
import app.ai.model.CreateResult
import app.ai.model.ShareInfo
import app.ai.model.UpdatePreviewModelMsg
import app.share.picture.PictureShareDialog
import app.analytics.event.EventLogger
import app.permission.PermissionUtils
import app.common.util.BlurUtil as BitmapHelper
import app.common.util.DateFormatter
import app.common.util.ImageSaver.INSTANCE as ImageSaver
import app.common.util.PrefsUtils.INSTANCE as PrefsUtils
import app.live.wallpaper.WallpaperSetter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import lorvivan.LottieView
import lorvivan.PagedWorkActivity
import lorvivan.PermissionActivity
import java.io.Serializable
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class PicturePreviewFragment :
    BaseFragment() {

    /**
     * Sticky, so registering in onCreateContent delivers the last posted message at once. The
     * message's fields are not read; it only makes the preference be read again. Before the full
     * image loads it does nothing, because loadPreviewImage applies the layout itself on success.
     */
    @Subscribe(sticky = true)
    fun updatePreviewModel(event: UpdatePreviewModelMsg) {
        if (imageLoaded) {
            updateViewState()
        }
    }

    /**
     * The view fields are all filled by initViews, and every use goes through ?., so a view the
     * layout lacks is skipped.
     */
    private var previewImage: ImageView? =
        null
    private var createButton: ImageView? =
        null
    private var downloadButton: ImageView? =
        null
    private var shareButton: ImageView? =
        null
    private var wallpaperButton: TextView? =
        null
    private var authorText: TextView? =
        null
    private var clockText: TextView? =
        null
    private var dateText: TextView? = null
    private var errorImage: ImageView? =
        null
    private var overlay: View? = null
    private var loadingView: View? = null
    private var infoView: View? = null
    private var loadingAnimation: LottieView? =
        null
    private var bottomBar: LinearLayout? =
        null
    /**
     * Filled from the "works" argument; currentPosition indexes it and stays -1 when the argument
     * is absent.
     */
    private var works: List<AiPaintRequestProvider>? =
        null
    /**
     * Starts as the work's getUrl(), falls back to getImageUrl() when empty, and
     * loadBlurBackground may switch it to the remote URL. Saving, sharing and wallpaper all use
     * this value.
     */
    private var imageUrl: String? = null
    private var currentWork: AiPaintRequestProvider? =
        null
    private var title: String? = null
    private var currentPosition = -1
    /**
     * Set only when the full image loads; it gates the sticky update and the tap toggle in
     * checkPortrait.
     */
    private var imageLoaded = false
    /**
     * Kept in a field so onActivityResult can forward results to the dialog opened last.
     */
    private var shareHelper: PictureShareDialog? =
        null
    private var blurredBitmap: Bitmap? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with codes 1000 and 1001 go to the share dialog. If no dialog has been opened,
        // shareHelper is null and nothing happens.
        if (requestCode == 1000 || requestCode == 1001) {
            shareHelper?.onActivityResult(
                requestCode, resultCode, data
            )
        }
    }

    /**
     * Saves only when storage permission is already granted. Unlike the download button, it does
     * nothing otherwise.
     */
    fun checkPermissionAndSave() {
        if (PermissionUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            saveImage()
        }
    }

    fun initViews() {
        previewImage = findView(R.id.iv_preview_picture) as ImageView?
        loadingView = findView(R.id.bottom_info)
        authorText = findView(R.id.tv_picture_name) as TextView?
        clockText = findView(R.id.tv_clock) as TextView?
        dateText = findView(R.id.tv_date) as TextView?
        errorImage = findView(R.id.iv_white_rect) as ImageView?
        infoView = findView(R.id.v_layer)
        overlay = findView(R.id.mask)
        loadingAnimation = findView(R.id.lv_animation) as LottieView?
        bottomBar = findView(R.id.ll_loading_info) as LinearLayout?
        createButton = findView(R.id.iv_create) as ImageView?
        downloadButton = findView(R.id.iv_download) as ImageView?
        shareButton = findView(R.id.iv_share) as ImageView?
        wallpaperButton = findView(R.id.tv_wallpaper) as TextView?
        if (!AppConfig.isPad()) {
            // On devices that are not pads, these lookups overwrite the pad views. They must run
            // after the shared ones to replace them.
            infoView = findView(R.id.v_layer_phone)
            shareButton = findView(R.id.iv_share_phone) as ImageView?
            downloadButton = findView(R.id.iv_download_phone) as ImageView?
            wallpaperButton = findView(R.id.tv_wallpaper_phone) as TextView?
        }
        // Lift the wallpaper button above the bottom inset
        wallpaperButton?.let { view ->
            val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // The navigation bar height plus the layout's bottomMargin passed through
            // DensityUtil.dp becomes the new bottom margin.
            marginParams.bottomMargin = ScreenUtils.getNavigationBarHeight(this) +
                DensityUtil.dp(view.context, marginParams.bottomMargin)
        }
        val statusClock = clockText
        if (statusClock != null &&
            activity != null &&
            activity is PagedWorkActivity
        ) {
            // The clock gets its status bar height adjustment only when the host is a
            // PagedWorkActivity.
            val statusActivity = activity as PagedWorkActivity
            statusActivity.setStatusBarHeight(statusClock)
        }
        // A tap on the picture toggles the info panel through checkPortrait.
        previewImage?.let { ClickHelper.setOnClick(it) { this.checkPortrait(it) } }
    }

    fun setLoadingAnimation() {
        loadingAnimation?.apply {
            setAnimation(R.raw.avd_loading)
            // A repeat count of -1 loops the animation until cancelAnimation; mode 1 is
            // ValueAnimator's RESTART.
            setRepeatCount(-1)
            setRepeatMode(1)
        }
    }

    /**
     * Called after the full image loads and on each sticky event; subclasses may override it.
     */
    open fun updateViewState() = initPreview()

    /** Shows the picture in the preview model chosen (PreviewModel, the discover page's preview switch). */
    fun initPreview() {
        // Returns without changes when the fragment is not attached.
        val context = context ?: return
        val previewModel = PrefsUtils.getInt(context, "PreviewModel")
        if (previewModel == 0) {
            authorText?.apply {
                val authorName = this@PicturePreviewFragment.currentWork?.getAuthor()
                // A null or empty author gives empty text rather than a bare "@ ".
                text = if (!authorName.isNullOrEmpty()) {
                    "@ $authorName"
                } else {
                    ""
                }
            }
            authorText?.visibility = View.VISIBLE
            infoView?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            errorImage?.visibility = View.GONE
            clockText?.visibility = View.GONE
            dateText?.visibility = View.GONE
            overlay?.visibility = View.GONE
        } else if (previewModel == 1) {
            // Model 1 shows a 72 sp clock with the mask and the bottom_info view. Model 2 uses a
            // 60 sp clock and the white rect instead.
            showTimeInfo(72.0f)
            overlay?.visibility = View.VISIBLE
            loadingView?.visibility = View.VISIBLE
            infoView?.visibility = View.GONE
            errorImage?.visibility = View.GONE
            authorText?.visibility = View.GONE
        } else if (previewModel == 2) {
            showTimeInfo(60.0f)
            errorImage?.visibility = View.VISIBLE
            loadingView?.visibility = View.GONE
            infoView?.visibility = View.GONE
            overlay?.visibility = View.GONE
            authorText?.visibility = View.GONE
        } else {
            // Any other value only shows the info layer; every other view keeps its previous
            // visibility.
            infoView?.visibility = View.VISIBLE
        }
    }

    fun disableCreate() {
        // Removes the listener and also disables the button, so taps do nothing.
        createButton?.setOnClickListener(null)
        createButton?.isEnabled = false
    }

    fun loadBlurBackground() {
        val localUrlList = imageUrl?.split("/")
        val remoteUrl = currentWork?.getImageUrl()
        val remoteUrlList = remoteUrl?.split("/")
        // Same file name: load the full image directly instead of the blurred placeholder
        val isSameImage = localUrlList != null &&
                localUrlList.isNotEmpty() &&
                remoteUrlList != null &&
                remoteUrlList.isNotEmpty() &&
                localUrlList[localUrlList.size - 1] == remoteUrlList[remoteUrlList.size - 1]
        // The loading bar is shown before either branch; only loadPreviewImage's callbacks hide
        // it.
        showLoadingState()
        if (isSameImage) {
            // Switches the URL to the remote one.
            imageUrl = currentWork?.getImageUrl() ?: ""
            loadPreviewImage()
        } else {
            previewImage?.let { targetImageView ->
                val requestBuilder = Glide.with(
                    targetImageView.context
                ).asBitmap().load(
                    currentWork?.getImageUrl() ?: ""
                ).error(R.color.bg_color).skipMemoryCache(false).diskCacheStrategy(
                    DiskCacheStrategy.DATA
                )
                requestBuilder.listener(
                    object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            try {
                                // Blurs with radius 25. The full load starts inside let, so it
                                // begins after the blurred bitmap is on screen.
                                blurredBitmap = BitmapHelper.blur(
                                    targetImageView.context,
                                    resource,
                                    25,
                                    true
                                )
                                blurredBitmap?.let {
                                    targetImageView.setImageBitmap(it)
                                    loadPreviewImage()
                                }
                            } catch (_: Exception) {
                                // A failed blur still goes on to the full image.
                                loadPreviewImage()
                            }
                            // Returning true tells Glide the result is handled, so the target is
                            // not given the unblurred bitmap.
                            return true
                        }

                        override fun onLoadFailed(
                            exception: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide show the bg_color error placeholder; the
                            // full image is still tried.
                            loadPreviewImage()
                            return false
                        }
                    }
                ).into(targetImageView)
            }
        }
    }

    fun saveImage() {
        val resources = works
        // Returns early when there is no works list; otherwise it saves imageUrl, the URL on
        // screen, when attached.
        if (resources == null || resources.size < currentPosition) {
            return
        }
        val context = context
        if (context != null) {
            ImageSaver.save(context, imageUrl)
        }
    }

    fun showLoadingState() {
        bottomBar?.visibility = View.VISIBLE
        loadingAnimation?.playAnimation()
    }

    fun hideLoadingState() {
        loadingAnimation?.cancelAnimation()
        bottomBar?.visibility = View.GONE
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        setContentView(R.layout.fragment_picture_preview)
        val previewArguments = arguments
        if (previewArguments != null) {
            @Suppress("UNCHECKED_CAST")
            works = previewArguments.getSerializable("works") as MutableList<AiPaintRequestProvider>?
            currentPosition = previewArguments.getInt("currentPosition", -1)
            previewArguments.getString("extra_id")
            title = previewArguments.getString("extra_title") ?: ""
        }
        // The work is picked by position from the argument list; imageUrl is derived from it.
        currentWork = works?.get(currentPosition)
        imageUrl = currentWork?.getUrl()

        if (imageUrl.isNullOrEmpty()) {
            imageUrl = currentWork?.getImageUrl()
        }
        initViews()
        createButton?.let {
            ClickHelper.setOnClick(it) { view ->
                LinkRouter.open(
                    "xapplink://app.example/create",
                    view.context,
                    "PicturePage"
                )
            }
        }
        // Saves when permission is granted, otherwise launches PermissionActivity. The download
        // event is logged in both cases, marked "Paid" or "Trial" by the account check.
        val toggleView = downloadButton
        toggleView?.let {
            ClickHelper.setOnClick(it) {
                if (PermissionUtils.hasPermission(
                        this@PicturePreviewFragment.activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    saveImage()
                } else {
                    PermissionActivity.launch(
                        this@PicturePreviewFragment.activity,
                        0,
                        "",
                        false
                    )
                }
                val lastWorkId = currentWork?.getId()
                val paymentStatus =
                    if (AccountManager.isPaid()) "Paid" else "Trial"
                EventLogger.logEvent(
                    "PictureDownload",
                    paymentStatus,
                    lastWorkId,
                    title
                )
            }
        }
        shareButton?.let {
            ClickHelper.setOnClick(it) { openShareDialog() }
        }

        wallpaperButton?.let {
            ClickHelper.setOnClick(it) { view ->
                applyHomeWallpaper(view)
                EventLogger.logEvent("PictureWallpaperSet", currentWork?.getId(), title, null)
            }
        }

        // The animation is set up before loadBlurBackground starts playing it.
        setLoadingAnimation()
        loadBlurBackground()
        // Registration follows view setup, so a sticky message delivered at once finds the views
        // in place.
        EventBus.getDefault().register(this)
        currentWork?.let { work ->
            EventLogger.logEvent("PictureShow", work.getId(), title, "PicturePage")
        }
    }

    fun applyHomeWallpaper(wallpaperView: TextView) {
        // Loads imageUrl again, with disk caching of the source data, then opens the wallpaper
        // options with the bitmap. The target has no failure override, so a failed load shows
        // nothing.
        lifecycleScope.launch {
            Glide.with(wallpaperView.context).asBitmap().load(
                imageUrl
            ).diskCacheStrategy(DiskCacheStrategy.DATA).into(
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        WallpaperSetter().showWallpaperOptions(
                            wallpaperView.context,
                            resource
                        )
                    }
                }
            )
        }
    }

    fun loadPreviewImage() {
        val targetView = previewImage
        if (targetView != null) {
            val requestBuilder = Glide.with(targetView.context).asBitmap().load(
                imageUrl
            ).skipMemoryCache(false).diskCacheStrategy(
                DiskCacheStrategy.DATA
            )
            requestBuilder.into(
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The flag is set before updateViewState, so the layout call and later
                        // sticky events see the image as loaded.
                        targetView.setImageBitmap(resource)
                        imageLoaded = true
                        hideLoadingState()
                        updateViewState()
                    }

                    // A failure only hides the loading bar. imageLoaded stays false, so the layout
                    // is not applied and the panel cannot be toggled.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        hideLoadingState()
                    }
                }
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun showTimeInfo(textSize: Float) {
        // The clock shows hours and minutes; the date line is DateFormatter.today(), two spaces,
        // then month/day.
        clockText?.text = DateFormatter.format("HH:mm")
        clockText?.textSize = textSize
        dateText?.text = "${DateFormatter.today()}  ${DateFormatter.format("MM/dd")}"
        clockText?.visibility = View.VISIBLE
        dateText?.visibility = View.VISIBLE
    }

    private fun openShareDialog() {
        // The share payload carries only the image URL, with -1 as the first field, plus the
        // author.
        val shareInfo = ShareInfo(
            CreateResult(-1, null, null, imageUrl, null),
            currentWork?.getAuthor()
        )
        shareHelper = PictureShareDialog.create(false, false, shareInfo)
        shareHelper?.setShareId(currentWork?.getId())
        shareHelper?.setTitle(title)
        val result = ShareTrackInfo()
        result.setCategory("PicturePage")
        shareHelper?.setShareInfo(result)
        // The dialog is shown only if the helper is a DialogFragment.
        val dialog = shareHelper as? DialogFragment
        dialog?.show(childFragmentManager, "ShareFriendsFragmentTag")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the blurred bitmap reference and stops the animation. Unregistering pairs with the
        // registration in onCreateContent.
        blurredBitmap = null
        loadingAnimation?.cancelAnimation()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun newInstance(
            index: Int,
            imageId: String?,
            workTitle: String?,
            resources: List<AiPaintRequestProvider>?
        ): PicturePreviewFragment {
            // The argument keys here must match those read in onCreateContent.
            val fragment = PicturePreviewFragment()
            val args = Bundle()
            args.putInt("currentPosition", index)
            args.putString("extra_id", imageId)
            args.putString("extra_title", workTitle)

            // resources is cast to Serializable here, null included. It is read back in
            // onCreateContent as a MutableList.
            args.putSerializable("works", resources as Serializable?)
            fragment.arguments = args
            return fragment
        }
    }

    // Toggles the info panel on tap while the author-info preview model is active
    private fun checkPortrait(view: View) {
        val context = view.context ?: return
        val isShowModel = PrefsUtils.getInt(context, "PreviewModel")
        if (isShowModel == 0) {
            // A hidden panel is shown only after the image has loaded; a visible panel is hidden.
            // If the image never loaded, the panel stays GONE.
            infoView?.visibility =
                if (infoView?.visibility == View.GONE && imageLoaded) View.VISIBLE else View.GONE
        }
    }
}
