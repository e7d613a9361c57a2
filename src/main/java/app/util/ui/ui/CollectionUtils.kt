package app.util.ui.ui

/** Collection checks. */
object CollectionUtils {
    /** True for null or empty. */
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
}
