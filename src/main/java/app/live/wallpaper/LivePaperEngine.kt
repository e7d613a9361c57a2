/*
 * Draws a still bitmap as a live wallpaper, using a bundled image when none is given. Surface
 * callbacks drive it: creation loads that image, becoming visible redraws, and destruction logs a
 * one-time event. drawFrame crops the bitmap to the canvas once, caches the crop, and stretches
 * whichever image is usable over the whole surface.
 */
package app.live.wallpaper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.view.SurfaceHolder
import app.analytics.event.EventLogger
import app.wallpaper.share.intent.SurfaceHolderCallback
import app.cache.store.AppContextHolder
import app.data.local.cache.CacheEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class LivePaperEngine(holder: SurfaceHolder?, var bitmap: Bitmap?) : SurfaceHolderCallback(holder) {
    private val surfaceRect = Rect()
    private val bitmapRect = Rect()
    private val paint = Paint().apply { 
        isAntiAlias = true 
    }
    
    /**
     * Cropped copy made on the first frame that has a usable bitmap, then reused even if the
     * canvas size later changes.
     */
    private var scaledBitmap: Bitmap? = null

    override fun onVisibilityChanged(visible: Boolean) { 
        if (visible) redraw() 
    }
    
    override fun onSurfaceCreated(holder: SurfaceHolder?) {
        MainScope().launch(Dispatchers.Main) {
            // The bundled image is decoded only when no bitmap was passed in.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().resources, R.drawable.background_ivory)
            }
        }
    }
    
    override fun onSurfaceChanged(holder: SurfaceHolder?) { 
    }
    
    override fun onSurfaceDestroyed(holder: SurfaceHolder?) { 
        // The event is logged only once; the flag is stored afterwards.
        if (!CacheEntry.getInstance().getBoolean("log_wallpaper_service", false) && WallpaperHelper.isLiveWallpaperSet()) { 
            EventLogger.logEvent("LivePaper", null, "true", null)
            CacheEntry.getInstance().putBoolean("log_wallpaper_service", true) 
        } 
    }

    override fun redraw() {
        drawFrame()
    }
    
    fun drawFrame(): Boolean {
        val surface = surfaceHolder.surface
        if (surface?.isValid != true) return false
        
        // A null canvas means nothing was locked, so there is nothing to unlock.
        val canvas = surfaceHolder.lockCanvas() ?: return false
        
        surfaceRect.set(0, 0, canvas.width, canvas.height)
        
        val currentBitmap = bitmap
        
        if (currentBitmap != null && !currentBitmap.isRecycled) {
            if (scaledBitmap == null) {
                 scaledBitmap = WallpaperHelper.cropCenter(currentBitmap, canvas.width, canvas.height)
                 if (scaledBitmap != null) {
                     bitmapRect.set(0, 0, scaledBitmap!!.width, scaledBitmap!!.height)
                 } else {
                     bitmapRect.set(0, 0, currentBitmap.width, currentBitmap.height)
                 }
            }
        }

        val scaled = scaledBitmap
        if (scaled != null && !scaled.isRecycled) {
            canvas.drawBitmap(scaled, bitmapRect, surfaceRect, paint)
        } else if (currentBitmap != null && !currentBitmap.isRecycled) {
            canvas.drawBitmap(currentBitmap, bitmapRect, surfaceRect, paint)
        }
        
        // The locked canvas is still released if the surface became invalid while drawing;
        // runCatching keeps a failing post from throwing out of drawFrame.
        val stillValid = surfaceHolder.surface?.isValid == true
        if (!stillValid) {
            runCatching { surfaceHolder.unlockCanvasAndPost(canvas) }
            return false
        }
        
        // True only when the frame was posted without an exception.
        return runCatching { 
            surfaceHolder.unlockCanvasAndPost(canvas) 
        }.isSuccess
    }
}
