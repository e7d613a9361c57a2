/*
 * Draws a wallpaper bitmap onto the surface: either one image delivered by a config event, or a
 * rotating set loaded on a Timer. Surface creation registers on EventBus and calls startLoop,
 * which finds a starting bitmap, reads the subscription settings and, if they are switched on,
 * schedules ticks that load the next path and redraw. wallpaperBitmap and needsRescale are shared
 * by the event handler, the timer thread and draw. onDefaultEvent cancels the scope and timer,
 * saves currentIndex and unregisters.
 */
package app.live.wallpaper

import subscription.setting.model.AppHost
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.view.SurfaceHolder
import app.live.common.util.ScreenUtils
import app.wallpaper.event.WallpaperConfigChangeEvent
import app.common.util.PrefsUtils
import app.wallpaper.share.intent.SurfaceHolderCallback
import app.base.util.cache.AdIdentifiers
import app.data.local.cache.CacheEntry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.cache.store.AppContextHolder
import lorvivan.LiveWallpaperService
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode

class LiveWallpaperEngine(surfaceHolder: SurfaceHolder) : SurfaceHolderCallback(surfaceHolder) {

    /**
     * Center-cropped copy that every draw reuses until needsRescale is set again.
     */
    private var cachedBitmap: Bitmap? = null
    private var wallpaperBitmap: Bitmap? = null

    private val paint = Paint()
    private val srcRect = Rect()
    private val dstRect = Rect()

    private var scope = MainScope()

    // 1. Timer 循环切换壁纸效果
    private var timer: Timer? = null
    private var wallpaperList: List<String>? = null

    /**
     * currentIndex is the next list position to load; lastIndex is the saved position read when
     * the loop starts.
     */
    private var currentIndex = 0
    private var lastIndex = 0

    /**
     * Set whenever wallpaperBitmap changes, so draw crops once for the current canvas size.
     */
    private var needsRescale: Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWallpaperConfig(event: WallpaperConfigChangeEvent) {
        // Cancelling first means an event carrying a bitmap is not replaced by the next timer
        // tick.
        timer?.cancel()
        // Content changes or toggling the loop restart rotation at entry 0, and the stored 0 keeps
        // a later startLoop from resuming a stale position.
        if (event.isContentUpdate || event.isSwitchLoopStatus) {
            currentIndex = 0
            lastIndex = 0
            PrefsUtils.INSTANCE.putInt(
                AppContextHolder.getContext(),
                "key_loop_last_index",
                0
            )
        }

        // A bitmap sets a static image that appears on the next draw; without one, the settings
        // are reloaded and the loop restarts.
        if (event.bitmap != null) {
            wallpaperBitmap = event.bitmap
            needsRescale = true
        } else {
            startLoop()
        }
    }

    override fun onSurfaceCreated(holder: SurfaceHolder) {
        // 3. 事件通道
        EventBus.getDefault().register(this)
        startLoop()
    }

    override fun redraw() {
        draw()
    }

    override fun onSurfaceChanged(holder: SurfaceHolder) {

    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            redraw()
        }
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder) {
    }

    fun startLoop() {
        scope.launch {
            // Falls back from the service's bitmap to the helper's, and only when nothing is set
            // yet.
            if (wallpaperBitmap == null) wallpaperBitmap = LiveWallpaperService.getBitmap()
            if (wallpaperBitmap == null) wallpaperBitmap = WallpaperHelper.getWallpaperBitmap()

            // 读取配置
            val dataBean = CacheEntry.getInstance().getString("subscribeSettingKey")
            val surfaceState: AppHost? =
                AdIdentifiers.getGson().fromJson(dataBean, AppHost::class.java)
            // Null or switched-off settings create no timer, so the single bitmap stays.
            if (surfaceState != null && surfaceState.isSwitchOn) {

                withContext(Dispatchers.Main) {
                    wallpaperList = WallpaperHelper.getSubscribedTags()
                }
                // 循坏多张
                if (!wallpaperList.isNullOrEmpty()) {
                    // When updateOrder is 2 the list is shuffled and the saved index is ignored;
                    // otherwise, with a saved index of 3, the first tick loads entry 3.
                    val isRandomMode = (surfaceState.updateOrder == 2L)
                    val intervalTime = surfaceState.updateTime
                    lastIndex = PrefsUtils.INSTANCE.getInt(AppContextHolder.getContext(), "key_loop_last_index")
                    if (isRandomMode) wallpaperList = wallpaperList!!.shuffled()
                    else currentIndex = lastIndex

                    timer?.cancel()
                    timer = Timer()
                    // A delay of 0 loads the first image at once, then again every intervalTime
                    // milliseconds.
                    timer?.scheduleAtFixedRate(object : TimerTask() {
                        override fun run() {
                            // Ticks while the screen is off or locked do nothing, and currentIndex
                            // does not advance.
                            if (ScreenUtils.isScreenOn(AppContextHolder.getContext()) && ScreenUtils.isUnlocked(
                                    AppContextHolder.getContext()
                                )
                            ) {
                                try {
                                    // Wraps around: with 4 entries, after entry 3 loads
                                    // currentIndex becomes 4 and the next tick resets it to 0.
                                    // This also covers a saved index beyond a shorter list.
                                    if (currentIndex >= wallpaperList!!.size) currentIndex = 0
                                    val path = wallpaperList!![currentIndex]
                                    val onSuccess: (Bitmap?) -> Unit = {
                                        wallpaperBitmap = it
                                        needsRescale = true
                                        draw()
                                    }
                                    WallpaperHelper.loadBitmap(path, onSuccess)
                                    // Advances as soon as the load is requested, not when
                                    // onSuccess runs.
                                    currentIndex++
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }, 0, intervalTime)
                }
            }
        }

    }


    override fun onDefaultEvent() {
        super.onDefaultEvent()

        scope.cancel()
        timer?.cancel()
        // Saving the position lets the next startLoop resume sequential order.
        PrefsUtils.INSTANCE.putInt(
            AppContextHolder.getContext(), "key_loop_last_index", currentIndex
        )
        EventBus.getDefault().unregister(this)
    }

    /**
     * 绘制壁纸到 Surface 上
     */
    fun draw() {
        // Returns before locking if the surface is invalid. Once a lock succeeds, every path posts
        // the canvas so the lock is released.
        if (surfaceHolder.surface?.isValid != true) return
        val canvas = surfaceHolder.lockCanvas() ?: return
        if (wallpaperBitmap == null || wallpaperBitmap!!.isRecycled) {
            surfaceHolder.unlockCanvasAndPost(canvas)
            return
        }

        val screenWidth = canvas.width
        val screenHeight = canvas.height
        dstRect.set(0, 0, screenWidth, screenHeight)

        try {
            // Crops only when flagged; the result is scaled into dstRect, which covers the whole
            // canvas.
            if (needsRescale) {
                cachedBitmap = WallpaperHelper.cropCenter(wallpaperBitmap!!, screenWidth, screenHeight)
                needsRescale = false
            }

            cachedBitmap?.let { bmp ->
                srcRect.set(0, 0, bmp.width, bmp.height)
                canvas.drawBitmap(bmp, srcRect, dstRect, paint)
            }

        } catch (e: Throwable) {
        } finally {
            // Runs even if cropping or drawing throws, and a failing unlock is swallowed.
            runCatching { surfaceHolder.unlockCanvasAndPost(canvas) }
        }
    }
}
