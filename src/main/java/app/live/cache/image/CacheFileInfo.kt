package app.live.cache.image

import app.common.util.SystemUtils

/**
 * Whether the lock screen gets the picture cropped to the screen: on every system but the one whose
 * wallpaper area the setter's own crop fits (SystemUtils.isSupported), where the picture is set as cropped.
 */
object CacheFileInfo {
    @JvmStatic
    fun isEnabled(): Boolean = !SystemUtils.isSupported()
}
