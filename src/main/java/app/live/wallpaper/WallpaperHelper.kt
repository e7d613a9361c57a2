/*
 * Collects helpers around the app's live wallpaper service. They check whether that service is the
 * active wallpaper, load pictures by URL at screen size, read the current system wallpaper as a
 * bitmap and center-crop bitmaps to a target size. They also turn cached subscription data into a
 * list of picture URLs: getSubscribedTags takes the subscribed ids from getSubscribeKeys and the
 * cached pages from loadTagCache, then keeps the pictures of the items whose ids match. The only
 * shared state is the screen size, read once on first use, which loadBitmap reports to Glide as
 * the target size.
 */
package app.live.wallpaper

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.ai.callback.TagRepository
import app.ai.common.app.FileUriHelper
import app.ai.config.DatabaseStore
import app.base.util.cache.AdIdentifiers
import app.cache.store.AppContextHolder
import app.data.local.cache.CacheEntry
import app.net.PagedResult
import app.live.common.util.ScreenUtils
import app.ai.bean.SubscriptionItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import lorvivan.LiveWallpaperService
import org.json.JSONObject

object WallpaperHelper {

    /**
     * Screen size is read once, when the object is first used, and is never refreshed afterwards,
     * so AppContextHolder's context must be ready by then.
     */
    private val screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext())

    private val screenHeight = ScreenUtils.getScreenHeight(AppContextHolder.getContext())

    fun getScreenHeight(): Float {
        return screenHeight
    }

    fun getScreenWidth(): Float {
        return screenWidth
    }

    /** The wallpaper setter's name for isLiveWallpaperSet: the app's live wallpaper shows the pictures. */
    fun isEnabled(): Boolean = isLiveWallpaperSet()

    // 判断动态壁纸是否已应用
    fun isLiveWallpaperSet(): Boolean {
        // wallpaperInfo is null when the current wallpaper is a static image rather than a live
        // one, and the elvis below turns that case into false.
        val wallpaperManager = WallpaperManager.getInstance(AppContextHolder.getContext())
        val wallpaperInfo = wallpaperManager.wallpaperInfo

        // 检查 wallpaperInfo 是否为 null
        return wallpaperInfo?.let {
            // 使用类名字符串比较
            it.component.className == LiveWallpaperService::class.java.name
        } ?: false // 如果 wallpaperInfo 为 null，返回 false
    }

    /**
     * Loads url through Glide as a bitmap and passes it to callback once it is decoded. An empty
     * url, a failed load or a thrown error never calls callback, so the caller gets no signal in
     * those cases.
     */
    fun loadBitmap(url : String, callback: (result : Bitmap) -> Unit){
        try {
            if(url.isNotEmpty()){
                Glide.with(AppContextHolder.getContext())
                    .asBitmap()
                    .load(url)
                    .into(object : Target<Bitmap> {
                        override fun onStart() {}

                        override fun onStop() {}

                        override fun onDestroy() {}

                        override fun onLoadStarted(placeholder: Drawable?) {}

                        override fun onLoadFailed(errorDrawable: Drawable?) {}

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            callback.invoke(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}

                        // Glide asks the target for its size before decoding, and the screen width
                        // and height reported here are the size it decodes toward, so the picture
                        // is not requested at an arbitrary size.
                        override fun getSize(cb: SizeReadyCallback) {
                            // 设置加载图片的尺寸为与屏幕尺寸相同
                            val width = getScreenWidth().toInt()
                            val height = getScreenHeight().toInt()
                            cb.onSizeReady(width, height)
                        }

                        override fun removeCallback(cb: SizeReadyCallback) {}

                        override fun getRequest(): Request? {
                            return null
                        }

                        override fun setRequest(request: Request?) {}

                    })
            }
        }catch (e: Throwable){

        }
    }

    /**
     * Each topic has its own cache file, named after the topic id. With no topic the id is null,
     * and the name becomes tag_new_cache_file_null.json. Returns null when the file is missing,
     * blank or fails to parse.
     */
    fun loadTagCache(): PagedResult<SubscriptionItem>?{
        val topic = DatabaseStore.getInstance().getData()
        val topicId = topic?.id
        val key = String.format("tag_new_cache_file_%s.json", topicId.toString())
        val cacheFile = FileUriHelper.readFile(AppContextHolder.getContext(), key, 10485760L)
        try {
            if (cacheFile != null && !cacheFile.isBlank()) {
                val cacheJson = JSONObject(cacheFile)
                return TagRepository.INSTANCE.parseNewTagsResponse(cacheJson)
            }
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * The subscribed ids are stored as a JSON string under subscribeKey and parsed with Gson into
     * a set. Null or empty storage gives null, which getSubscribedTags treats as no subscriptions.
     */
    fun getSubscribeKeys(): Set<String>? {
        val value = CacheEntry.getInstance().getString("subscribeKey")
        if(!value.isNullOrEmpty()){
            val set = AdIdentifiers.getGson().fromJson(value, Set::class.java) as MutableSet<String>
            return set
        }
        return null
    }

    /**
     * Returns the current system wallpaper as a full-size bitmap, or null when neither source
     * below yields one.
     */
    @SuppressLint("MissingPermission")
    fun getWallpaperBitmap(): Bitmap? {
        val wm = WallpaperManager.getInstance(AppContextHolder.getContext())
        var bmp: Bitmap? = null
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = false         // 解码完整图片
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // From API 24 the system wallpaper file can be opened directly, and use closes the
            // descriptor after decoding.
            val pfd = wm.getWallpaperFile(WallpaperManager.FLAG_SYSTEM)
            if (pfd != null) {
                pfd.use {
                    val fd = it.fileDescriptor
                    bmp = BitmapFactory.decodeFileDescriptor(fd, null, options)
                }
            }
        }
        // 如果还没拿到，fallback 用 drawable
        if (bmp == null) {
            // Used on older versions or when the file gave no bitmap. Only a BitmapDrawable can
            // hand over its bitmap, and any other drawable leaves the result null.
            val drawable = wm.drawable
            if (drawable is BitmapDrawable) {
                bmp = drawable.bitmap
            }
        }
        return bmp
    }

    /**
     * Scales src to cover width x height while keeping its aspect ratio, then cuts out the
     * centered width x height region. For a 1000x500 source and a 1080x1920 target, the scale is
     * max(1.08, 3.84) = 3.84. That gives 3840x1920, with offsets 1380 and 0, and the middle
     * 1080x1920 is returned.
     */
    fun cropCenter(src: Bitmap, width: Int, height: Int): Bitmap {
        val srcW = src.width
        val srcH = src.height

        // 保持等比缩放到目标宽度和目标高度
        val scale = maxOf(width.toFloat() / srcW, height.toFloat() / srcH)

        val scaledW = (srcW * scale).toInt()
        val scaledH = (srcH * scale).toInt()

        val scaled = Bitmap.createScaledBitmap(src, scaledW, scaledH, false)

        // 居中裁剪
        val offsetX = (scaledW - width) / 2
        val offsetY = (scaledH - height) / 2

        // Truncating the scaled size to Int can leave it a pixel short of the target. The offsets
        // are therefore clamped at 0 and the cut size at the scaled size, which keeps the region
        // inside the scaled bitmap.
        return Bitmap.createBitmap(
            scaled,
            maxOf(offsetX, 0),
            maxOf(offsetY, 0),
            minOf(width, scaledW),
            minOf(height, scaledH)
        )
    }

    /**
     * Returns null when nothing is subscribed and an empty list when the tag cache is missing.
     * Otherwise it returns every picture URL of the cached items whose id is in the subscribed
     * set, in cache order.
     */
    fun getSubscribedTags(): ArrayList<String>?{
        val keys = getSubscribeKeys() ?: return null
        val result = arrayListOf<String>()
        val dataResult = loadTagCache()
        val data = dataResult?.list ?: return result
        for (item in data){
            // Ids are compared as strings because the stored subscription keys are strings.
            if(keys.contains(item.id.toString())){
                for(tag in item.wallpapers){
                    // The original picture's URL is preferred, falling back to the download URL. Empty titles are skipped and
                    // duplicates are kept.
                    val title = tag.originUrl.let { if (it.isNullOrEmpty()) tag.downloadUrl else it }
                    if(!title.isNullOrEmpty()){
                        result.add(title.toString())
                    }
                }
            }
        }
        return result
    }
}
