/*
 * Runs a new-user guide of up to three steps, built from a root model that EnergyManager provides.
 * Its children fill a two-column grid. Each tap on a grid item logs the choice, types the item's
 * description onto the text shown so far, blurs the previous picture as a placeholder, and loads
 * the item's picture with Glide after two seconds. A successful load moves the grid to the item's
 * children and advances the step, or closes the guide three seconds after step 3. A failed load
 * rolls the description back and clears the selection.
 */
package lorvivan

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.data.local.cache.CacheEntry as PreferenceStore
import app.main.adapter.GuideAdapter
import app.main.base.BaseActivity
import app.main.bean.EnergyInitBean
import app.main.common.launcher.NativeDelegate
import app.main.data.EnergyManager
import app.main.data.PlatformKetCache
import app.main.ext.ViewExt
import app.main.res.R
import app.main.screen.unit.DensityHelper
import app.main.screen.unit.SizeUtil
import app.main.track.event.EventTracker
import app.main.util.BlurHelper
import app.main.util.ToastHelper
import com.gyf.immersionbar.ImmersionBar as StatusBarProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewUserGuideActivity : BaseActivity() {

    private var adapter: GuideAdapter? = null
    private var currentStep = 1
    /**
     * Picture from the last successful load, kept so the next tap can blur it into a placeholder;
     * stays null until the first load succeeds.
     */
    private var sourceBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null
    /**
     * URL of the last successful load, passed on when the guide completes; stays null if no load
     * succeeded.
     */
    private var imageUrl: String? = null
    /**
     * One-shot guard so that the skip click and the automatic finish after step 3 cannot both run
     * completeGuide.
     */
    private var guideShown = false
    /**
     * Owns the typewriter coroutines; it is cancelled in onDestroy so no coroutine writes to the
     * views after destruction.
     */
    private val descScope = MainScope()

    override fun getLayoutRes() = 2131558447

    override fun onSetupStatusBar() {
        val statusBar = StatusBarProxy.with(this)
        // Passing false keeps the status bar icons light.
        statusBar.statusBarDarkFont(false)
        statusBar.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        EventTracker.logPageView("NewUserPage", "SplashPage")
    }

    override fun onDestroy() {
        descScope.cancel()
        super.onDestroy()
    }

    // Back navigation is disabled while the guide is shown.
    override fun onBackPressed() = Unit

    private fun setupViews() {
        val model: EnergyInitBean? = EnergyManager.getInstance().getGuideRoot()
        findViewById<TextView>(R.id.tv_title).text = model?.getTitle()
        ViewExt.setStyledText(
            findViewById<TextView>(R.id.tv_step), stepLabel(), 0, 1,
            com.bytedance.sdk.openadsdk.R.color.white
        )

        // With no children the adapter stays null, so the grid gets no adapter, the guide
        // animation never starts and no item listener is set.
        val data = model?.getChildren()
        if (data != null) {
            trackStepView(currentStep)

            val animView = findViewById<LottieView>(R.id.lottie_guide)
            animView?.repeatCount = -1
            animView?.repeatMode = 1
            animView?.setImageAssetsFolder("lottie/new_user_guide/images")
            animView?.setAnimation("lottie/new_user_guide/data.json")
            animView?.playAnimation()

            adapter = GuideAdapter(data)
        }
        val rv = findViewById<RecyclerView>(R.id.rv_content)
        rv?.layoutManager = GridLayoutManager(this, 2)
        rv?.adapter = adapter
        rv?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Two columns: even positions (the left column) get an 8dp right offset as the
                // gap, and odd positions get none. For example, position 0 gets 8dp and position 1
                // gets 0.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = SizeUtil.dp2px(this@NewUserGuideActivity, 8f)
                } else {
                    outRect.right = SizeUtil.dp2px(this@NewUserGuideActivity, 0f)
                }
            }
        })
        // trackStep runs before any load, so it logs against the current step; the step only
        // advances later, in showNextStep, once the load succeeds.
        adapter?.setOnItemSelected { item, index ->
            val loadingView = findViewById<LottieView>(R.id.lottie_guide)
            loadingView?.cancelAnimation()
            findViewById<LottieView>(R.id.lottie_guide)?.visibility = View.GONE

            trackStep(item, index)
            animateDescription(item)
            applyBlurAndShow(item)
        }
        ViewExt.onClick(findViewById<TextView>(R.id.tv_skip)) {
            EventTracker.logClick("Skip", "SplashPage")
            completeGuide()
        }
    }

    /**
     * The first character of this formatted label is styled white by setStyledText over range 0 to
     * 1.
     */
    private fun stepLabel() = resources.getString(2131886577, currentStep)

    private fun trackStep(item: EnergyInitBean, index: Int) {
        // Converts the 0-based index to a 1-based position. The item's track name goes under a
        // different key on each step: style, then category, then effect.
        val track = "${index + 1}"
        when (currentStep) {
            1 -> EventTracker.logClick("FirstStep", "SplashPage", style = item.getTrackName(), position = track)
            2 -> EventTracker.logClick("SecondStep", "SplashPage", category = item.getTrackName(), position = track)
            3 -> EventTracker.logClick("ThirdStep", "SplashPage", effect = item.getTrackName(), position = track)
        }
    }

    private fun animateDescription(item: EnergyInitBean) {
        // Step 1 starts from empty text. Later steps keep the existing text and append a
        // "，"-prefixed description. For example, "A" plus desc "B" types "A，", then "A，B".
        val oldDesc = if (currentStep == 1) "" else {
            findViewById<TextView>(R.id.tv_desc_content)?.text
        }
        val newDesc = if (currentStep == 1) {
            "${item.getDesc()}"
        } else {
            "，${item.getDesc()}"
        }
        findViewById<TextView>(R.id.tv_desc_content)?.setTextColor(
            resources.getColor(com.bytedance.sdk.openadsdk.R.color.white)
        )
        val newDescChars = newDesc.toCharArray()
        // The builder is seeded with the old text, so each append shows the whole accumulated
        // sentence rather than only the new characters.
        val sb = StringBuilder(oldDesc)
        // Typewriter effect: one character every 80 ms.
        descScope.launch {
            for (char in newDescChars) {
                sb.append(char)
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(R.id.tv_desc_content)?.text = sb
                }
                delay(80)
            }
        }
    }

    private fun applyBlurAndShow(item: EnergyInitBean) {
        // Radius 25 blur of the previous step's picture is shown at once while the new picture
        // loads; on step 1 there is no source bitmap, so this is skipped.
        sourceBitmap?.let {
            blurredBitmap = BlurHelper.blur(this, it, 25, false)
            findViewById<ImageView>(R.id.picture_result)?.setImageBitmap(blurredBitmap)
        }
        startLoadingAnimation()
        // The load starts two seconds after the tap, so the loading animation plays at least that
        // long.
        findViewById<ImageView>(R.id.picture_result)?.postDelayed({
            loadPicture(item)
        }, 2000)
    }

    private fun startLoadingAnimation() {
        findViewById<LottieView>(R.id.lottie_loading)?.let { lottie ->
            lottie.visibility = View.VISIBLE
            lottie.repeatCount = -1
            lottie.repeatMode = 1
            lottie.setImageAssetsFolder("lottie/guide_picture_loading/images")
            lottie.setAnimation("lottie/guide_picture_loading/data.json")
            lottie.playAnimation()
        }
    }

    private fun loadPicture(item: EnergyInitBean) {
        if (isFinishing || isDestroyed) return
        Glide.with(this)
            .asBitmap()
            .load(item.getImageUrl())
            .transform(CenterCrop(), RoundedCorners(DensityHelper.dp2px(this, 12f)))
            .transition(BitmapTransitionOptions().crossFade(1000))
            .placeholder(
                if (blurredBitmap != null) BitmapDrawable(blurredBitmap)
                else resources.getDrawable(R.drawable.bg_black_corner12)
            )
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    adapter?.resetSelection()
                    hideLoadingView()
                    cutDescription()
                    ToastHelper.show(this@NewUserGuideActivity, 2131886515)
                    // Returning true tells Glide the failure is handled, so Glide does not pass it
                    // on to the ImageView target. Instead the selection is reset, the text is cut
                    // back and a toast is shown.
                    return true
                }
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only a successful load updates imageUrl and sourceBitmap, so the next blur
                    // and the final hand-off use this picture.
                    imageUrl = item.getImageUrl()
                    sourceBitmap = resource
                    hideLoadingView()
                    showNextStep(item)
                    // Returning false lets Glide still deliver the bitmap to the ImageView with
                    // the 1000 ms crossfade.
                    return false
                }
            })
            .into(findViewById<ImageView>(R.id.picture_result))
    }

    private fun hideLoadingView() {
        // Shrinks the loading view from full size to zero around its own centre over 400 ms;
        // visibility is set to GONE in the same call.
        val scaleAnim = ScaleAnimation(
            1f, 0f, 1f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnim.duration = 400
        findViewById<LottieView>(R.id.lottie_loading)?.animation = scaleAnim
        scaleAnim.start()
        findViewById<LottieView>(R.id.lottie_loading)?.visibility = View.GONE
    }

    private fun showNextStep(item: EnergyInitBean) {
        // On the last step the grid is not refreshed; the guide finishes three seconds after the
        // picture appears.
        if (currentStep == 3) {
            findViewById<TextView>(R.id.tv_step)?.postDelayed({ completeGuide() }, 3000)
            return
        }

        findViewById<TextView>(R.id.tv_title)?.text = item.getTitle()

        // The chosen item's children replace the grid's data, and its title becomes the page title
        // for the next step.
        item.getChildren()?.let { adapter?.updateData(it) }
        findViewById<ProgressBar>(R.id.pb_step)?.let {
            // The step number also drives the progress value, the step label and the page-view
            // event logged below.
            currentStep++
            it.progress = currentStep
        }
        findViewById<TextView>(R.id.tv_step)?.let {
            ViewExt.setStyledText(it, stepLabel(), 0, 1, com.bytedance.sdk.openadsdk.R.color.white)
        }

        trackStepView(currentStep)
    }

    /**
     * Runs on a failed load. If the text has a "，", everything from the last "，" on is dropped;
     * with no "，" (a step 1 failure), the text is replaced by a fallback string in the theme
     * colour.
     */
    private fun cutDescription() {
        // Reverses the last append from animateDescription. For example, "A，B" is cut back to "A"
        // at its last "，".
        val content = findViewById<TextView>(R.id.tv_desc_content)?.text
        val index = content?.lastIndexOf("，") ?: -1
        if (index == -1) {
            findViewById<TextView>(R.id.tv_desc_content)?.text = resources.getString(2131887082)
            findViewById<TextView>(R.id.tv_desc_content)?.setTextColor(
                resources.getColor(R.color.colorTheme)
            )
        } else {
            findViewById<TextView>(R.id.tv_desc_content)?.text = content?.subSequence(0, index)
        }
    }

    /**
     * Steps outside 1 to 3 log nothing.
     */
    private fun trackStepView(step: Int) {
        when (step) {
            1 -> EventTracker.logShow("FirstStep", "SplashPage")
            2 -> EventTracker.logShow("SecondStep", "SplashPage")
            3 -> EventTracker.logShow("ThirdStep", "SplashPage")
        }
    }

    private fun completeGuide() {
        if (guideShown) {
            return
        }
        guideShown = true
        // Records that the guide has been completed under "keyNewUserGuide".
        PreferenceStore.getInstance().put("keyNewUserGuide", true)
        val value = PlatformKetCache.getInstance().APP_PopContent()
        // The follow-up screen opens only when the pop content config exists and is enabled; the
        // activity finishes either way.
        if (value?.isEnabled() == true) {
            NativeDelegate.launch(
                activity = this,
                channelCode = "NewUserPage",
                isShow = true,
                imgUrl = imageUrl
            )
        }
        finish()
    }
}
