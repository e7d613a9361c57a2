/*
 * Mirrors a SQLite table of string pairs in a process-wide ConcurrentHashMap. load fills the map
 * from the table, put2 updates the map at once and queues the row write on a background executor,
 * and get loads if needed and then reads from memory. All three are synchronized on the class, so
 * they never run at the same time.
 */
package app.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.db.DbHelper;
import app.sync2.BackgroundExecutor;
import app.ui.gallery.Decryptor;

public class KeyValueStore {

    public static Map<String, String> cache = new ConcurrentHashMap<String, String>();

    public static synchronized void load(final SQLiteDatabase db) {
        // A non-empty map counts as already loaded, so the table is read only while the map is
        // empty.
        if (!cache.isEmpty()) {
            return;
        }
        if (db != null) {
            Cursor cursor = db.query(Decryptor.decode(""), null, null, null, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String key
                                    = cursor.getString(cursor.getColumnIndex(Decryptor.decode("")));
                            String value
                                    = cursor.getString(cursor.getColumnIndex(Decryptor.decode("")));
                            // ConcurrentHashMap rejects null keys and values; such a row throws
                            // here, the catch below ends the load, and rows read before it stay in
                            // the map.
                            cache.put(key, value);

                        } while (cursor.moveToNext());
                    }
                } catch (Exception exp) {

                } finally {
                    cursor.close();
                }
            }
        }
    }

    // Updates the cache and writes the pair to the database in the background; always returns false.
    public static synchronized boolean put2(String key, String value) {

        final SQLiteDatabase db;
        final ContentValues values = new ContentValues();

        // Any failure, including a null key or value, is swallowed; when the database cannot be
        // opened, nothing is stored, not even in the map.
        try {
            values.put(Decryptor.decode(""), key);
            values.put(Decryptor.decode(""), value);
            db = DbHelper.openWritable(app2.StreamBody.context.AppContextHolder.getContext());
            if (db != null) {
                // Loading first matters: once this put makes the map non-empty, load would never
                // read the existing rows.
                if (cache.isEmpty()) {
                    load(db);
                }
                cache.put(key, value);
                // The write runs later on another thread, replacing any row that conflicts on a
                // unique column; its exceptions stay in the returned Future, which is dropped.
                BackgroundExecutor.executor().submit(new Runnable() {
                    @Override
                    public void run() {
                        db.replaceOrThrow(Decryptor.decode(""), null, values);
                    }
                });
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    public static synchronized String get(Context ctx, String key) {
        // The database is opened on every call but read only while the map is empty; if it cannot
        // be opened, load does nothing and get returns null.
        load(DbHelper.openReadable(ctx));
        return cache.get(key);
    }
}
