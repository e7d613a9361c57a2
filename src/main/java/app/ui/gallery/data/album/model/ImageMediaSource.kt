package app.ui.gallery.data.album.model

import android.content.ContentResolver
import android.content.ContentUris
import android.provider.MediaStore
import app.core.util.common.AppHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's pictures, read from MediaStore's external images, newest first, page by page.
 */
class ImageMediaSource(private val resolver: ContentResolver) {

    /**
     * Page [page] (from 1) of [size] pictures, read on the IO dispatcher. A page past the end has no
     * items; a failed query (no permission, no provider) is a [MediaResult.Error].
     */
    suspend fun fetchMedia(page: Int, size: Int): MediaResult = withContext(Dispatchers.IO) {
        try {
            MediaResult.Media(query(page, size))
        } catch (e: Exception) {
            MediaResult.Error(e)
        }
    }

    private fun query(page: Int, size: Int): List<Media> {
        require(page >= 1 && size > 0) { "page must be >= 1 and size > 0" }
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
        )
        val cursor = resolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
            ?: throw IllegalStateException("MediaStore answered no cursor")
        val items = ArrayList<Media>()
        cursor.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn = it.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            val dateColumn = it.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
            // The cursor holds every picture; the page is taken by position, which works with any
            // provider whether or not it honours limit arguments.
            if (it.moveToPosition((page - 1) * size)) {
                do {
                    val id = it.getLong(idColumn)
                    val contentUri = ContentUris.withAppendedId(uri, id).toString()
                    items.add(
                        Media(
                            id, contentUri, contentUri,
                            if (nameColumn >= 0) it.getString(nameColumn) else null,
                            if (dateColumn >= 0) it.getLong(dateColumn) else 0L,
                        )
                    )
                } while (items.size < size && it.moveToNext())
            }
        }
        return items
    }

    companion object {
        /** The device's media, through the application's ContentResolver. */
        @JvmStatic
        fun repository(): ImageMediaSource = ImageMediaSource(AppHost.getContext().contentResolver)
    }
}
