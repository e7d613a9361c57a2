package app.main.common.launcher

import android.app.Activity
import app.main.track.event.EventTracker

/**
 * Opens the native-ad pop-up of a channel. No ad SDK is linked in this build, so every request
 * reports "no fill": the pop-up is not shown, and the request is logged.
 */
object NativeDelegate {
    @JvmStatic
    fun launch(activity: Activity, channelCode: String, isShow: Boolean, imgUrl: String?) {
        if (!isShow || activity.isFinishing) return
        EventTracker.logShow("PopNoFill", channelCode)
    }
}
