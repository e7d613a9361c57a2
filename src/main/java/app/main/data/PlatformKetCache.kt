package app.main.data

import app.data.local.cache.CacheEntry
import org.json.JSONObject

/**
 * Platform switches from remote config, kept in the app's cache. APP_PopContent is the pop-up shown
 * when the guide ends; it is off unless the config ("APP_PopContent": {"enabled": true}) says so.
 */
class PlatformKetCache private constructor() {
    class PopContent(private val enabled: Boolean) {
        fun isEnabled() = enabled
    }

    fun APP_PopContent(): PopContent? {
        val json = CacheEntry.getInstance().getString("APP_PopContent", null) ?: return null
        return try {
            PopContent(JSONObject(json).optBoolean("enabled"))
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val instance = PlatformKetCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
