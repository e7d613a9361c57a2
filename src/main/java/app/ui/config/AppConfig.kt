package app.ui.config

import android.content.res.Resources

/** The device the app runs on. */
object AppConfig {
    /** A tablet: the screen's smallest width is 600 dp or more. */
    @JvmStatic
    fun isPad(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
