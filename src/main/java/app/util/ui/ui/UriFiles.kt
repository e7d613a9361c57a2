package app.util.ui.ui

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import app.core.util.common.AppHost
import java.io.File

/**
 * The local file a Uri names: a file Uri's path, or for a content Uri the file MediaStore records for
 * it (its DATA column); null when there is none.
 */
fun Uri.toFile(): File? {
    return when (scheme) {
        null, ContentResolver.SCHEME_FILE -> path?.let { File(it) }
        ContentResolver.SCHEME_CONTENT -> try {
            AppHost.getContext().contentResolver
                .query(this, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { c -> if (c.moveToFirst() && !c.isNull(0)) File(c.getString(0)) else null }
        } catch (e: Exception) {
            null
        }
        else -> null
    }
}
