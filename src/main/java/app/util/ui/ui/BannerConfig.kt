package app.util.ui.ui

/** Collection checks. */
object BannerConfig {
    /** True for null or empty. */
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
}
