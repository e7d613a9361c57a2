/*
 * Glide target that passes each successfully loaded bitmap, with the view's context, to
 * WallpaperSetter.applyDesktopWallpaper.
 */
package app.garrodex.result

import android.graphics.Bitmap
import android.view.View
import app.live.wallpaper.WallpaperSetter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide 加载成功后的 Bitmap 资源回调，交给 WallpaperSetter 处理
 */
class ThumbnailLoadTarget(
    private val view: View
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A new WallpaperSetter is created for every bitmap delivered.
        WallpaperSetter().applyDesktopWallpaper(view.context, resource)
    }
}
