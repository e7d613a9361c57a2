package app.common.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.R
import app.ads.AdConfig
import app.ads.AdHelper
import app.ai.callback.AiPaintRepository
import app.ai.ui.VipManager
import app.cache.store.AppContextHolder
import app.config.keys.AssetReader
import app.social.share.ShareContent.ShareParams
import app.social.share.handler.IntentShareHandler
import app.ui.bean.DialogInfo
import app.ui.main.quota.dialog2.AppInitializer
import kotlin.reflect.KFunction0

/**
 * The free-uses gate in front of AI creation. A user who is not VIP gets the free-uses dialog
 * (app.ui.main.quota.dialog2.AppInitializer): the free uses left, and the ways on it offers: unlock VIP,
 * watch a reward ad, share the app, or continue while free uses are left or while a share or a watched
 * ad unlocks creating (for the config's countdown).
 *
 * Its config is the dialog's settings from the app's remote config (the property file free_use_ap.prop,
 * through the settings backend or the assets, else the defaults) with the user's free uses left from the
 * AI host; a creation uses it up (CreatingActivity sets it to null), so the next check loads it again.
 */
object ShareAdGate {
    private const val CONFIG_FILE = "free_use_ap.prop"
    private const val UNLOCK_TIME_KEY = "free_use_unlock_time"

    private var current: DialogInfo? = null

    @JvmStatic
    fun getConfig(): DialogInfo? = current

    /** Null marks the config used up; the next check loads it again. */
    @JvmStatic
    fun setConfig(config: DialogInfo?) {
        current = config
    }

    val config: DialogInfo?
        @JvmName("config") get() = current

    /** Loads the config off the main thread, then runs the callback on it (the config stays null on failure). */
    @JvmStatic
    fun setCallback(callback: () -> Unit) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val loaded = try {
                load()
            } catch (e: Exception) {
                null
            }
            main.post {
                current = loaded
                callback()
            }
        }.start()
    }

    @JvmStatic
    fun loadConfig(callback: () -> Unit) = setCallback(callback)

    private fun load(): DialogInfo {
        val times = AiPaintRepository.INSTANCE.getFreeTimes(VipManager.INSTANCE.getAccountToken() ?: "")
        return DialogInfo(
            read("free_use_title", ""), read("free_use_desc", ""), times.min,
            read("free_use_vip", "1") == "1", read("free_use_ad", "1") == "1", read("free_use_share", "1") == "1",
            (read("free_use_countdown_minutes", "30").toLongOrNull() ?: 30L) * 60_000L
        )
    }

    private fun read(key: String, defaultValue: String): String =
        AssetReader.INSTANCE.readProperty(CONFIG_FILE, key, defaultValue) ?: defaultValue

    /** When a share or a watched ad last unlocked creating (0: never); the dialog counts down from it. */
    fun getCountdownMillis(): Long = PrefsUtils.INSTANCE.getLong(AppContextHolder.getContext(), UNLOCK_TIME_KEY)

    /**
     * DiscoverFragment's call with its argument left out, when the create tabs are built for a user who
     * is not VIP: there is no screen to show on, so it loads the config ahead for the dialog.
     */
    @JvmStatic
    fun `showDialog$default`(gate: ShareAdGate, activity: Activity?, mask: Int, marker: Any?): Boolean {
        if (current == null) {
            loadConfig {}
        }
        return false
    }

    /** The text page's form: continue, unlock VIP, shared, ad watched. Whether the dialog was shown. */
    @JvmStatic
    fun showDialog(
        activity: Activity, page: String, config: DialogInfo,
        onCancel: () -> Unit, onShare: () -> Unit, onComplete: () -> Unit, onDestroy: () -> Unit,
    ): Boolean = show(activity, page, config, onCancel, onShare, onComplete, onDestroy)

    /** The emoji page's form of the same: continue, unlock VIP, shared, ad watched. */
    @JvmStatic
    fun showDialog(
        activity: Activity, page: String, config: DialogInfo,
        destination: KFunction0<Unit>, premiumGuild: () -> Unit, ratingGuild: () -> Unit, closeAction: () -> Unit,
    ): Boolean = show(activity, page, config, { destination() }, premiumGuild, ratingGuild, closeAction)

    private fun show(
        activity: Activity, page: String, config: DialogInfo,
        onContinue: () -> Unit, onUnlockVip: () -> Unit, onShared: () -> Unit, onAdWatched: () -> Unit,
    ): Boolean {
        if (VipManager.isVip()) {
            return false
        }
        config.isContinueEnabled = config.remainingTimes > 0 ||
            System.currentTimeMillis() - getCountdownMillis() < config.countdownMillis
        val dialog = AppInitializer(activity, page)
        dialog.setDialogInfo(config)
        dialog.setOnContinueClick(onContinue)
        dialog.setOnUnlockVipClick(onUnlockVip)
        dialog.setOnShareClick {
            val params = ShareParams(activity)
            params.description = activity.getString(R.string.free_uses_share_text)
            IntentShareHandler(params).share()
            unlocked(dialog, onShared)
        }
        dialog.setOnAdClick {
            var loaded = false
            // no fill ends the request at once with onDismissed, and no ad was shown
            AdHelper.INSTANCE.load(AdConfig.INSTANCE.sceneId, AdConfig.INSTANCE.positionId, "", null,
                { loaded = true }, {}, {}, {
                    if (loaded) {
                        unlocked(dialog, onAdWatched)
                    } else {
                        ToastUtils2.showToast(activity, R.string.free_uses_no_ad)
                    }
                })
        }
        dialog.show()
        return true
    }

    private fun unlocked(dialog: AppInitializer, then: () -> Unit) {
        PrefsUtils.INSTANCE.putLong(AppContextHolder.getContext(), UNLOCK_TIME_KEY, System.currentTimeMillis())
        dialog.dismiss()
        then()
    }
}
