// Stand-in for the share / reward-ad gate in front of AI creation (an ad service, not rebuilt): its
// config is at hand at once and it never shows a dialog, so every caller takes its "no ad shown" path.
package app.common.util

import android.app.Activity
import kotlin.reflect.KFunction0

object ShareAdGate {
    /** The gate's settings; this stand-in has none to hold. */
    class Config

    private var current: Config? = Config()

    @JvmStatic
    fun getConfig(): Config? = current

    /** Null marks the config used up; the next check loads it again. */
    @JvmStatic
    fun setConfig(config: Config?) {
        current = config
    }

    val config: Config?
        @JvmName("config") get() = current

    /** Loads the config (at once here) and runs the callback that was waiting for it. */
    @JvmStatic
    fun setCallback(callback: () -> Unit) {
        current = Config()
        callback()
    }

    @JvmStatic
    fun loadConfig(callback: () -> Unit) = setCallback(callback)

    /** The dialog offered to a user who is not VIP; none is shown. */
    @JvmStatic
    fun showDialog(activity: Activity?) = false

    /** The Java callers' form of showDialog() with its activity left out. */
    @JvmStatic
    fun `showDialog$default`(gate: ShareAdGate, activity: Activity?, mask: Int, marker: Any?) =
        gate.showDialog(if (mask and 1 != 0) null else activity)

    /** Whether a dialog was shown (it then calls the callbacks); never here. */
    @JvmStatic
    fun showDialog(
        activity: Activity, page: String, config: Config,
        onCancel: () -> Unit = {}, onShare: () -> Unit = {}, onComplete: () -> Unit = {}, onDestroy: () -> Unit = {},
    ) = false

    @JvmStatic
    fun showDialog(
        activity: Activity, page: String, config: Config,
        destination: KFunction0<Unit>, premiumGuild: () -> Unit, ratingGuild: () -> Unit, closeAction: () -> Unit,
    ) = false
}
