/*
 * Stores and reads per-file cache records through the SQLite handle inherited from AppHost,
 * turning each cursor row into a CacheFileInfo. Each read method runs one query and collects its
 * rows into a new list; if the query throws, the list comes back empty or partial. The write
 * methods save, saveAll and addCounts each run in a transaction while holding the AdMappingResult
 * class lock, so writes from every instance of this class are serialized.
 */
package app.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdMappingResult extends AppHost {
    public AdMappingResult(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Builds one CacheFileInfo per row of a query with one fixed selection argument; an exception
     * stops reading, and rows already added are still returned.
     */
    public final List<CacheFileInfo> loadFiles() {
        ArrayList<CacheFileInfo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query("", null, "", new String[]{"64"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CacheFileInfo fileInfo = new CacheFileInfo(cursor);
                        result.add(fileInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The finally block runs on success and on failure, so the cursor reaches closeQuietly
            // even when the query or row parsing throws; it may still be null here.
            closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Returns the first column of at most ten rows, highest v_c first; the limit is the string
     * "10" passed as the last query argument.
     */
    public final List<String> loadNames() {
        ArrayList<String> result = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = this.database.query("", new String[]{""}, "", null, null, null, "v_c DESC", "10");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(0);
                        result.add(name);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Returns rows whose f_n matches the LIKE pattern given as the single selection argument;
     * findNotMatchingName uses NOT LIKE, so together they split the rows, except rows with a NULL
     * f_n, which neither selects.
     */
    public final List<CacheFileInfo> findMatchingName() {
        ArrayList<CacheFileInfo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query("", null, "f_n LIKE ?", new String[]{""}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CacheFileInfo fileInfo = new CacheFileInfo(cursor);
                        result.add(fileInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(cursor);
        }
        return result;
    }

    public final List<CacheFileInfo> findNotMatchingName() {
        ArrayList<CacheFileInfo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query("", null, "f_n NOT LIKE ?", new String[]{""}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        CacheFileInfo fileInfo = new CacheFileInfo(cursor);
                        result.add(fileInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Writes the columns from toContentValues to rows matched by fileInfo.name; it takes no lock
     * or transaction of its own and lets exceptions propagate to the caller.
     */
    public final void updateFile(CacheFileInfo fileInfo) {
        ContentValues values = fileInfo.toContentValues();

        this.database.update("", values, "", new String[]{fileInfo.name});
    }

    /**
     * True when the lookup by fileInfo.name yields at least one row; a query exception returns
     * false, which makes save and saveAll try an insert instead.
     */
    public final boolean exists(CacheFileInfo fileInfo) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = this.database.query("", new String[]{""}, "",
                    new String[]{fileInfo.name}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    exists = true;
                }
            }
        } catch (Exception ignored) {
            return false;
        } finally {
            closeQuietly(cursor);
        }
        return exists;
    }

    /**
     * A null or empty list does nothing; otherwise every item is updated or inserted in one
     * transaction. An update that throws ends the loop and skips setTransactionSuccessful, so with
     * three items and a failing second update, the third is never written. SQLiteDatabase.insert
     * returns -1 on failure rather than throwing, so a failed insert does not stop the loop.
     */
    public final void saveAll(List<CacheFileInfo> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                synchronized (AdMappingResult.class) {
                    try {
                        this.database.beginTransaction();
                        for (CacheFileInfo fileInfo : list) {
                            if (exists(fileInfo)) {
                                updateFile(fileInfo);
                            } else {
                                this.database.insert("", null, fileInfo.toContentValues());
                            }
                        }
                        this.database.setTransactionSuccessful();
                    } catch (Exception ignored) {
                    } finally {
                        endTransaction();
                    }
                }
            }
        }
    }

    public final void save(CacheFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }

        synchronized (AdMappingResult.class) {
            try {
                this.database.beginTransaction();
                if (exists(fileInfo)) {
                    updateFile(fileInfo);
                } else {
                    this.database.insert("", null, fileInfo.toContentValues());
                }
                this.database.setTransactionSuccessful();
            } catch (Exception ignored) {
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * Adds each map value to the count stored for the row named by its key, in one transaction
     * under the class lock. Names with no stored row are skipped rather than inserted, and a query
     * or update error for one name is caught inside the loop.
     */
    public final void addCounts(Map<String, Integer> fileCounts) {
        if (fileCounts != null) {
            if (!fileCounts.isEmpty()) {
                synchronized (AdMappingResult.class) {
                    try {
                        this.database.beginTransaction();
                        for (Map.Entry<String, Integer> entry : fileCounts.entrySet()) {
                            String name = entry.getKey();
                            // A null value throws here, outside the inner try, so the outer catch
                            // ends the whole loop and the transaction is not marked successful.
                            int count = ((Number) entry.getValue()).intValue();

                            Cursor cursor = null;
                            try {
                                cursor = this.database.query("", new String[]{""}, "",
                                        new String[]{name}, null, null, null);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        // add the new count to the stored one
                                        int currentCount = cursor.getInt(0);
                                        ContentValues values = new ContentValues();
                                        // A stored count of 5 and a map value of 3 write 8; no
                                        // other write method of this class can change the row
                                        // between the read and this update.
                                        values.put("", currentCount + count);
                                        this.database.update("", values, "", new String[]{name});
                                    }
                                }
                            } catch (Exception ignored) {
                            } finally {
                                closeQuietly(cursor);
                            }
                        }
                        this.database.setTransactionSuccessful();
                    } catch (Exception ignored) {
                    } finally {
                        endTransaction();
                    }
                }
            }
        }
    }
}
