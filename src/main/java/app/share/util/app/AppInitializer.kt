package app.share.util.app

import android.content.Context

/** Where the share screens write their pictures: the app's cache folder (external where there is one). */
object AppInitializer {
    @JvmStatic
    fun getCacheDir(context: Context): String = (context.externalCacheDir ?: context.cacheDir).absolutePath

    /** Another name the share screens use for getCacheDir. */
    @JvmStatic
    fun cacheDir(context: Context): String = getCacheDir(context)
}
