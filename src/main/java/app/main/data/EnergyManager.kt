package app.main.data

import app.ai.config.GuideConfig
import app.main.bean.EnergyInitBean

/** Holds the new-user guide's tree: GuideConfig's, from guide_config.json (the synced copy, else the asset). */
class EnergyManager private constructor() {
    fun getGuideRoot(): EnergyInitBean? = GuideConfig.getInstance().data

    companion object {
        private val instance = EnergyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
