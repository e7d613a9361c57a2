package app.main.data

import app.data.local.cache.CacheEntry
import app.main.bean.EnergyInitBean
import org.json.JSONObject

/**
 * Holds the new-user guide's tree, which remote config delivers as JSON into the app's cache under
 * "energyInitConfig". Without that config there is no guide tree.
 */
class EnergyManager private constructor() {
    fun getGuideRoot(): EnergyInitBean? {
        val json = CacheEntry.getInstance().getString("energyInitConfig", null) ?: return null
        return try {
            EnergyInitBean.fromJson(JSONObject(json))
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val instance = EnergyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
