package app.ui.gallery.data.album.model

/** The result of reading one page of the device's media: the page's items, or the error. */
sealed class MediaResult {

    class Error(val cause: Throwable) : MediaResult()

    class Media(private val items: List<app.ui.gallery.data.album.model.Media>) : MediaResult() {
        fun items(): List<app.ui.gallery.data.album.model.Media> = items
    }
}
