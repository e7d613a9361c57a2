package app.main.bean

/**
 * One node of the new-user guide: the first commit's guide config node (GuideConfig's MenuNode, read
 * from guide_config.json), under the name the guide uses.
 */
typealias EnergyInitBean = app.ai.bean.MenuNode
