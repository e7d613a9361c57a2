package app.ui.gallery.data.album.model

/**
 * One picture of the device's MediaStore. [url] is its content Uri as a string; [path] is what the
 * wallpaper screen loads, the same content Uri (a file path is not readable under scoped storage).
 */
data class Media(
    val id: Long,
    val url: String,
    val path: String,
    val name: String?,
    val dateAdded: Long,
)
