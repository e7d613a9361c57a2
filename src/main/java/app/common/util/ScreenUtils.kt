package app.common.util

import androidx.fragment.app.Fragment

/** Screen measures a page needs. */
object ScreenUtils {
    /** The height of the system's navigation bar (0 where it has none), for the page's screen. */
    @JvmStatic
    fun getNavigationBarHeight(fragment: Fragment): Int {
        val resources = fragment.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
