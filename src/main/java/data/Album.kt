package data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import model.Photo
import java.io.File

/**
 * The user's saved works, kept in a small SQLite table ("works.db"), newest first.
 */
class Album {

    /** Records a saved picture; a photo with only a path gets its file Uri as uri and url. */
    fun add(context: Context, photo: Photo) {
        val path = photo.path
        val uri = photo.uri ?: path?.let { Uri.fromFile(File(it)).toString() }
            ?: throw IllegalArgumentException("a saved work needs a path or a uri")
        val values = ContentValues().apply {
            put(COL_PATH, path)
            put(COL_URI, uri)
            put(COL_URL, photo.url ?: uri)
            put(COL_TIME, if (photo.time > 0) photo.time else System.currentTimeMillis())
        }
        Helper(context).use { photo.id = it.writableDatabase.insertOrThrow(TABLE, null, values) }
    }

    /** Page [page] (from 1) of [size] saved works, newest first; empty past the end. */
    fun fetch(context: Context, page: Int, size: Int): ArrayList<Photo> {
        val list = ArrayList<Photo>()
        if (page < 1 || size <= 0) {
            return list
        }
        Helper(context).use { h -> h.readableDatabase.query(
            TABLE, arrayOf(COL_ID, COL_PATH, COL_URI, COL_URL, COL_TIME), null, null, null, null,
            "$COL_TIME DESC, $COL_ID DESC", "${(page - 1) * size},$size"
        ).use { c ->
            while (c.moveToNext()) {
                list.add(Photo().apply {
                    id = c.getLong(0)
                    path = c.getString(1)
                    uri = c.getString(2)
                    url = c.getString(3)
                    time = c.getLong(4)
                })
            }
        } }
        return list
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context.applicationContext, "works.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE ($COL_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COL_PATH TEXT, " +
                    "$COL_URI TEXT NOT NULL, $COL_URL TEXT NOT NULL, $COL_TIME INTEGER NOT NULL)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    companion object {
        private const val TABLE = "works"
        private const val COL_ID = "_id"
        private const val COL_PATH = "path"
        private const val COL_URI = "uri"
        private const val COL_URL = "url"
        private const val COL_TIME = "time"

    }
}
