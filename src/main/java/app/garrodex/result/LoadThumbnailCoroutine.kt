/*
 * Loads the owner's thumbnail as a bitmap and hands it to ThumbnailLoadTarget, which passes it on
 * to the wallpaper setter.
 */
package app.garrodex.result

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 以 Bitmap 加载缩略图地址（为空时用空串），加载完成后交给 ThumbnailLoadTarget
 */
suspend fun AiResultActivity.loadThumbnail(view: View) {
    Glide.with(view.context)
        .asBitmap()
        .load(this.getThumbnailUrl() ?: "")
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .into(ThumbnailLoadTarget(view))
}
