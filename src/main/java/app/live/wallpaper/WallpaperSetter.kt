/*
 * Prepares a bitmap and applies it to the lock screen, the desktop, or both, through callbacks
 * attached to an options dialog. The lock-screen path crops on an IO thread with
 * refreshWallpaperBitmap, which stores its result in wallpaperBitmap. setBitmapToWallpaperManager
 * then reads that field, may replace it with a screen-sized center crop, and passes it to
 * WallpaperManager. The desktop path either posts a config event or hands the bitmap to
 * LiveWallpaperService. All four fields are shared mutable state: the cached screen size, the
 * prepared bitmap, the crop hint and a single reusable loading dialog.
 */
package app.live.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.Display
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import lorvivan.TopicsSettingsActivity
import lorvivan.LiveWallpaperService

import app.live.cache.image.CacheFileInfo
import app.live.cache.image.ClickHelper
import app.live.cache.view.LoadingDialog
import app.common.util.SystemUtils
import app.common.util.ToastUtils2
import app.analytics.event.EventLogger
import app.wallpaper.share.dialog.WallpaperOptionsDialog
import app.wallpaper.event.WallpaperConfigChangeEvent

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.max

class WallpaperSetter {

    /**
     * Real display size, computed on first use by either crop method and reused after that.
     */
    private var screenSize: Point? = null
    /**
     * Bitmap handed to WallpaperManager; refreshWallpaperBitmap writes it before
     * setBitmapToWallpaperManager reads it, so those two calls must run in that order.
     */
    private var wallpaperBitmap: Bitmap? = null
    private var visibleCropRect: Rect? = null
    /**
     * One loading dialog shared by all launched coroutines; it is set back to null after dismissal
     * so the next action builds a new one.
     */
    private var loadingDialog: LoadingDialog? = null
    private val scope: CoroutineScope? = MainScope()
    private var wallpaperOptionsDialog: WallpaperOptionsDialog? = null

    /**
     * 裁剪壁纸
     */
    private fun cropForWallpaper(context: Context, bitmap: Bitmap?): Bitmap? {
        // Unsupported systems get the input back unscaled, and in that case visibleCropRect keeps
        // its previous value.
        if (!SystemUtils.isSupported()) return bitmap
        visibleCropRect = null
        bitmap ?: return bitmap
        val manager = WallpaperManager.getInstance(context)
        // The output takes the launcher's desired minimum wallpaper size, not the screen size, so
        // parts of the image may be scrolled off screen.
        val returnBitmap =
            Bitmap.createBitmap(manager.desiredMinimumWidth, manager.desiredMinimumHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnBitmap)
        val from = Rect(0, 0, bitmap.width, bitmap.height)
        when (SystemUtils.getSystemVersion()) {
            "2.0.0", "1.0.0" -> {
                val screenSize = this.screenSize ?: getRealScreenSize(context).also { this.screenSize = it }
                // For these versions the image is scaled to cover the screen and then centered on
                // the larger canvas. For example, a 1080x2400 screen and a 1000x1000 bitmap give
                // max(1.08, 2.4) = 2.4, so the image is drawn at 2400x2400.
                val scale: Float = max(
                    screenSize.x * 1.0f / bitmap.width,
                    screenSize.y * 1.0f / bitmap.height
                )
                val to = RectF(0f, 0f, bitmap.width * scale, bitmap.height * scale).apply {
                    this.offset(
                        (manager.desiredMinimumWidth - bitmap.width * scale) / 2,
                        (manager.desiredMinimumHeight - bitmap.height * scale) / 2
                    )
                }
                canvas.drawBitmap(bitmap, from, to, null)
            }
            else -> {
                // When the canvas is relatively wider than the bitmap, the width is fitted and the
                // extra height is cropped evenly. For example, a 2160x2400 canvas (0.9) and a
                // 1000x2000 bitmap (0.5) give a scale of 2.16 and a 2160x4320 image, offset by y =
                // (2400 - 4320) / 2 = -960.
                if (manager.desiredMinimumWidth * 1.0f / manager.desiredMinimumHeight > bitmap.width * 1.0f / bitmap.height) {
                    val scale: Float = manager.desiredMinimumWidth * 1.0f / bitmap.width
                    RectF(0f, 0f, bitmap.width * scale, bitmap.height * scale)
                        .apply {
                            this.offset(
                                0f,
                                (manager.desiredMinimumHeight - bitmap.height * scale) / 2
                            )
                        }
                        .also {
                            canvas.drawBitmap(bitmap, from, it, null)
                        }
                } else {
                    // Otherwise the height is fitted, and the extra width is cropped evenly on the
                    // left and right.
                    val scale: Float = manager.desiredMinimumHeight * 1.0f / bitmap.height
                    RectF(0f, 0f, bitmap.width * scale, bitmap.height * scale)
                        .apply {
                            this.offset(
                                (manager.desiredMinimumWidth - bitmap.width * scale) / 2,
                                0f
                            )
                        }
                        .also {
                            canvas.drawBitmap(bitmap, from, it, null)
                        }
                }
            }
        }
        return returnBitmap
    }

    /**
     * 更新壁纸
     */
    private fun setBitmapToWallpaperManager(context: Context, bitmap: Bitmap?): Boolean {
        // Any exception, whether from cropping or from setBitmap, ends in false; the lock-screen
        // caller shows its success toast only on true.
        try {
            val manager = WallpaperManager.getInstance(context)
            // When enabled, the screen-size center crop overwrites the result that
            // refreshWallpaperBitmap has just stored.
            if (CacheFileInfo.isEnabled() && bitmap != null) {
                wallpaperBitmap = centerCropBitmap(context, bitmap)
            }
            // The overload that takes a target flag needs API 24; on older versions nothing is set
            // and the method returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setBitmap(wallpaperBitmap, visibleCropRect, true, WallpaperManager.FLAG_LOCK)
                return true
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * getRealSize reports the full display, including areas that system bars cover.
     */
    private fun getRealScreenSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val realSize = Point()
        display.getRealSize(realSize)
        return realSize
    }

    private fun centerCropBitmap(context: Context, bitmap: Bitmap?): Bitmap? {
        visibleCropRect = null
        bitmap ?: return bitmap
        val screenSize = this.screenSize ?: getRealScreenSize(context).also { this.screenSize = it }
        // Cover scale, centered: a 1080x2400 screen and a 2000x2000 bitmap give max(0.54, 1.2) =
        // 1.2, so the image is 2400x2400, drawn at x = 540 - 1200 = -660 and y = 0.
        val scale: Float = max(
            screenSize.x * 1.0f / bitmap.width,
            screenSize.y * 1.0f / bitmap.height
        )
        // A scale of exactly 1 reuses the input and skips the scaled copy.
        val scaledBitmap: Bitmap = if (scale != 1f) {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            bitmap
        }
        val returnBitmap =
            Bitmap.createBitmap(screenSize.x, screenSize.y, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnBitmap)
        canvas.drawBitmap(
            scaledBitmap, screenSize.x / 2.0f - scaledBitmap.width / 2.0f,
            screenSize.y / 2.0f - scaledBitmap.height / 2.0f, null
        )
        return returnBitmap
    }

    fun showWallpaperOptions(
        context: Context,
        bitmap: Bitmap?,
        from: String? = null,
        isStaticWallpaper: Boolean? = false,
        toClean: ((Int) -> Unit)? = null
    ) {
        // Returns without any message when there is no bitmap or the context cannot host a
        // fragment dialog.
        if (bitmap == null) return
        val activity = context as? FragmentActivity ?: return
        // The dialog instance is reused, and its callbacks are reassigned on every call, so they
        // capture the latest bitmap and source.
        if (wallpaperOptionsDialog == null) {
            wallpaperOptionsDialog = WallpaperOptionsDialog()
        }
        wallpaperOptionsDialog?.apply {
            this.lockScreenCallback = {
                if (isStaticWallpaper == true) {
                    EventLogger.logNavigation("wallpaper_static_detail_page", from, "set_lockscreen")
                } else {
                    EventLogger.logNavigation("cl_setbg", null, "locksreen")
                }
                scope?.launch {
                    val dialog = loadingDialog ?: LoadingDialog(context).also { loadingDialog = it }
                    dialog.setMessage(R.string.one_moment)
                    ClickHelper.show(dialog)
                    // Both the crop and the set run off the main thread while the loading dialog
                    // stays visible; their result decides whether the toast appears.
                    val res = withContext(Dispatchers.IO) {
                        refreshWallpaperBitmap(context, bitmap)
                        val success = setBitmapToWallpaperManager(context, bitmap)
                        success
                    }
                    ClickHelper.dismiss(loadingDialog)
                    loadingDialog = null
                    if (res) {
                        ToastUtils2.showToastRes(context, R.string.sucess)
                    }
                }
            }
            // This path applies the bitmap to the desktop only and skips the crop.
            this.setAsWallpaperCallback = {
                setDesktopWallpaper(context, bitmap)
                if (isStaticWallpaper == true) {
                    EventLogger.logNavigation("wallpaper_static_detail_page", from, "set_desk_top")
                }
            }
            this.bothCallback = {
                if (isStaticWallpaper == true) {
                    EventLogger.logNavigation("wallpaper_static_detail_page", from, "set_both")
                } else {
                    EventLogger.logNavigation("cl_setbg", null, "both")
                }
                scope?.launch {
                    val dialog = loadingDialog ?: LoadingDialog(context).also { loadingDialog = it }
                    dialog.setMessage(R.string.one_moment)
                    ClickHelper.show(dialog)
                    // Only the crop runs on IO. applyDesktopWallpaper runs back on the main
                    // thread, and that includes the center crop and lock-screen set inside
                    // setBitmapToWallpaperManager.
                    withContext(Dispatchers.IO) {
                        refreshWallpaperBitmap(context, bitmap)
                    }
                    applyDesktopWallpaper(context, bitmap)
                    ClickHelper.dismiss(loadingDialog)
                    loadingDialog = null
                }
            }
            show(activity.supportFragmentManager, "wallpaperSetting")
        }
    }

    /**
     * The desktop is set first and then the lock screen; the lock-screen result is ignored here.
     */
    fun applyDesktopWallpaper(context: Context, bitmap: Bitmap?) {
        setDesktopWallpaper(context, bitmap)
        setBitmapToWallpaperManager(context, bitmap)
    }

    fun setDesktopWallpaper(context: Context, bitmap: Bitmap?) {
        EventLogger.logNavigation("cl_setbg", null, "desktop")
        // When enabled, the settings screen is refreshed and the bitmap goes out as an EventBus
        // event, followed by a fixed one-second loading dialog and a success toast. Otherwise the
        // bitmap is handed to the live wallpaper service.
        if (WallpaperHelper.isEnabled()) {
            TopicsSettingsActivity.refresh()
            EventBus.getDefault().post(WallpaperConfigChangeEvent(bitmap))
            scope?.launch {
                val dialog = loadingDialog ?: LoadingDialog(context).also { loadingDialog = it }
                dialog.setMessage(R.string.one_moment)
                ClickHelper.show(dialog)
                delay(1000L)
                ClickHelper.dismiss(loadingDialog)
                loadingDialog = null
                ToastUtils2.showToastRes(context, R.string.sucess)
            }
        } else {
            LiveWallpaperService.setWallpaper(context, bitmap)
        }
    }

    private fun refreshWallpaperBitmap(context: Context, bitmap: Bitmap?) {
        try {
            // A null input re-crops the stored wallpaperBitmap. An exception leaves the stored
            // value unchanged.
            wallpaperBitmap = if (bitmap != null) {
                cropForWallpaper(context, bitmap)
            } else {
                cropForWallpaper(context, wallpaperBitmap)
            }
        } catch (e: Exception) {

        }
    }

}
