/*
 * Implements PrivacyPolicyApi as a single shared object that opens the about screen, opens fixed
 * policy pages through TextLinkHelper, loads paged media lists and applies wallpapers. Other code
 * finds this implementation only after register() has stored it in ServiceRegistry under the
 * PrivacyPolicyApi key. The methods share no mutable state. fetchPages turns every failure into
 * the same error result instead of throwing.
 */
package app.privacy.policy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.cache.store.AppContextHolder
import app.json.core.model.RemoteConfigClient
import app.json.core.model.util.WallpaperSetter
import app.wallpaper.model.ApiResponse
import app.ui.gallery.api.ui.Media
import app.ui.gallery.api.ui.PrivacyPolicyApi
import app.util.text.TextLinkHelper
import lorvivan.AboutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.ServiceRegistry

object PrivacyPolicyProvider : PrivacyPolicyApi {

    override  fun openMainActivity(context: Context) {
        val intent = Intent(context, AboutActivity::class.java)
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK. An Activity context keeps the caller's task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Ignores the context and returns a fixed string.
     */
    override  fun getVersionName(context: Context): String {
        return "1.0.3.101"
    }

    /**
     * Each show method passes one fixed page address to TextLinkHelper.openLink, with null as the
     * second argument.
     */
    override  fun showPrivacyPolicy(context: Context) {
        TextLinkHelper.openLink(context, null, "https://policy.example/policy/com_mellaria_hygptcts/privacy.html")
    }

    override  fun showUserPrivacy(context: Context) {
        TextLinkHelper.openLink(
            context, null,
            "https://policy.example/policy/com_mellaria_hygptcts/user_privacy.html"
        )
    }

    override  fun showThirdPartySharing(context: Context) {
        TextLinkHelper.openLink(
            context, null,
            "https://policy.example/policy/com_mellaria_hygptcts/Third-party-information-sharing-list.html"
        )
    }

    override  fun showPersonalInfoList(context: Context) {
        TextLinkHelper.openLink(
            context, null,
            "https://policy.example/policy/com_mellaria_hygptcts/Personal-information-description-list.html"
        )
    }

    /**
     * The blocking fetch runs on Dispatchers.IO. A null response, a null data body or any thrown
     * exception each yields the same Error message. Items without a url become Media with an empty
     * string, so three items with one null url give three Media objects.
     */
    override  suspend fun fetchPages(page: Int, size: Int): ApiResponse<List<Media>> =
        try {
            val r = withContext(Dispatchers.IO) {
                RemoteConfigClient().fetch("source.example", page, size, null, null)
            }
            if (r != null) {
                r.data?.let { body ->
                    ApiResponse.Success(body.list.map { Media(it.url ?: "") })
                } ?: ApiResponse.Error("请求失败")
            } else ApiResponse.Error("请求失败")
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResponse.Error("请求失败")
        }

    /**
     * A type of 1 sets only the home screen and 2 sets only the lock screen. Any other value, such
     * as 0 or 3, sets both screens.
     */
    override  fun setWallpaper(bitmap: Bitmap, type: Int, callback: () -> Unit) {
        when (type) {
            1 -> WallpaperSetter.setHomeWallpaper(
                AppContextHolder.context, bitmap
            )

            2 -> WallpaperSetter.setLockWallpaper(
                AppContextHolder.context, bitmap
            )

            else -> {
                WallpaperSetter.setHomeWallpaper(
                    AppContextHolder.context, bitmap
                )
                WallpaperSetter.setLockWallpaper(
                    AppContextHolder.context, bitmap
                )
            }
        }
        // Runs after the setter calls return. It is not reached if a setter throws.
        callback()
    }

    fun register() {
        val lock = ServiceRegistry.getLock()
        lock.lock()
        // The finally block releases the lock even if the assignment throws. Calling register
        // again assigns the same object to the same key.
        try {
            ServiceRegistry.getServices()[PrivacyPolicyApi::class.java] = this
        } finally {
            lock.unlock()
        }
    }
}
