package app.main.bean

import org.json.JSONObject

/**
 * One node of the new-user guide: a choice shown as a picture (imageUrl) with a name for the
 * reports (trackName) and a description; its children are the next step's choices, and its title
 * heads that step.
 */
class EnergyInitBean(
    private val title: String?,
    private val desc: String?,
    private val imageUrl: String?,
    private val trackName: String?,
    private val children: List<EnergyInitBean>?,
) {
    fun getTitle() = title
    fun getDesc() = desc
    fun getImageUrl() = imageUrl
    fun getTrackName() = trackName
    fun getChildren() = children

    companion object {
        /** Reads a node and its children from the guide's config JSON. */
        fun fromJson(json: JSONObject): EnergyInitBean {
            val array = json.optJSONArray("children")
            val children = array?.let { a -> (0 until a.length()).map { fromJson(a.getJSONObject(it)) } }
            return EnergyInitBean(
                json.optString("title").ifEmpty { null },
                json.optString("desc").ifEmpty { null },
                json.optString("imageUrl").ifEmpty { null },
                json.optString("trackName").ifEmpty { null },
                children,
            )
        }
    }
}
