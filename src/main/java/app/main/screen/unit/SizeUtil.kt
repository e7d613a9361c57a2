package app.main.screen.unit

import android.content.Context

object SizeUtil {
    /** dp to whole pixels, rounded to nearest. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
