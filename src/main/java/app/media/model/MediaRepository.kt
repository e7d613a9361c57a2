package app.media.model

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.Video.Media as VideoMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The device's pictures and videos in MediaStore, by album, and pictures saved into it. */
object MediaRepository {

    private val COLUMNS = arrayOf(
        Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATE_ADDED, Media.DATE_MODIFIED, Media.SIZE
    )

    /** The pictures of each album (MediaStore bucket), newest first; albums in the order of their newest picture. */
    suspend fun getPhotoAlbums(context: Context): List<PhotoAlbum> = withContext(Dispatchers.IO) {
        val albums = LinkedHashMap<Int, MutableList<Photo>>()
        context.contentResolver.query(Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, "${Media.DATE_ADDED} DESC")?.use {
            while (it.moveToNext()) {
                val photo = photo(it, ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, it.getLong(0)))
                albums.getOrPut(photo.albumId) { ArrayList() }.add(photo)
            }
        }
        albums.map { (id, photos) -> PhotoAlbum(id, photos[0].albumName, photos) }
    }

    /** The videos of each album (MediaStore bucket), newest first, with their length; albums in the order of their newest video. */
    suspend fun getVideoAlbums(context: Context): List<VideoAlbum> = withContext(Dispatchers.IO) {
        val albums = LinkedHashMap<Int, MutableList<Video>>()
        context.contentResolver.query(VideoMedia.EXTERNAL_CONTENT_URI, COLUMNS + VideoMedia.DURATION, null, null, "${VideoMedia.DATE_ADDED} DESC")?.use {
            while (it.moveToNext()) {
                val video = Video(
                    it.getLong(0).toInt(), it.getInt(1), it.getString(2) ?: "", it.getLong(3), it.getLong(4),
                    ContentUris.withAppendedId(VideoMedia.EXTERNAL_CONTENT_URI, it.getLong(0)), it.getLong(5), it.getLong(6)
                )
                albums.getOrPut(video.albumId) { ArrayList() }.add(video)
            }
        }
        albums.map { (id, videos) -> VideoAlbum(id, videos[0].albumName, videos) }
    }

    /** The picture that [uri] names (one the camera saved), or null when MediaStore has no such picture. */
    suspend fun savePhoto(context: Context, uri: Uri): Photo? = withContext(Dispatchers.IO) {
        context.contentResolver.query(uri, COLUMNS, null, null, null)?.use { if (it.moveToFirst()) photo(it, uri) else null }
    }

    /** Saves [bitmap] as a new JPEG picture in the app's folder under Pictures; its Uri, or null when it could not be written. */
    suspend fun saveToGallery(context: Context, bitmap: Bitmap): Uri? = withContext(Dispatchers.IO) { save(context, bitmap) }

    /** saveToGallery on the calling thread (the album's photo editor saves so). */
    fun save(context: Context, bitmap: Bitmap): Uri? {
        val now = System.currentTimeMillis()
        val values = ContentValues().apply {
            put(Media.DISPLAY_NAME, "IMG_$now.jpg")
            put(Media.MIME_TYPE, "image/jpeg")
            put(Media.DATE_ADDED, now / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album.common.storage.folder.Photo.getFolderName())
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }

    private fun photo(c: Cursor, uri: Uri) = Photo(
        c.getLong(0).toInt(), c.getInt(1), c.getString(2) ?: "", c.getLong(3), c.getLong(4), uri, c.getLong(5)
    )
}
