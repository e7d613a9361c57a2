/*
 * Keeps per-key counter rows in SQLite table a, where each row ties a key k to an encoded module
 * name m_n, an encoded value v, a count v_c and a ut column. Writers run each batch in one
 * transaction that is closed through the inherited endTransaction. deleteEntries, incrementCounts
 * and deleteKeys serialize on the CounterStore class monitor, which all instances share, while
 * upsertEntries and getValue take the instance lock. Module names given as arguments go through
 * ModuleRecord.ModuleCodec.encode before they reach a query, so callers pass plain names, and
 * every method catches its exceptions silently.
 */
package app.sync

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CounterStore(database: SQLiteDatabase) : DatabaseSession(database) {

    // ============================================================
    // 字段
    // ============================================================
    val lock: Lock = ReentrantLock()

    // 根据一组 Key 查询与之关联的所有模块名称（按库中存储形式返回）
    fun findNames(keys: Set<String>): Set<String> {
        if (keys.isEmpty()) return LinkedHashSet()
        // Builds one k=? term per key joined by OR, e.g. two keys give k=? OR k=?, so the
        // placeholder count always matches keys.toTypedArray() in the same iteration order.
        val sb = StringBuilder()
        for (key in keys) {
            if (sb.isNotEmpty()) sb.append(" OR ")
            sb.append(" ")
                .append("k").append("=? ")
        }
        var cursor: Cursor? = null
        // LinkedHashSet drops a name repeated across several keys and keeps row order; the values
        // are the encoded m_n form, which ModuleRecord.ModuleCodec.decode turns back into plain
        // names.
        val names: MutableSet<String> = LinkedHashSet()
        try {
            cursor = database.query("a", arrayOf("m_n"), sb.toString(), keys.toTypedArray(), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val name = cursor.getString(0)
                    names.add(name)
                } while (cursor.moveToNext())
            }
        } catch (_: Exception) {
        } finally {
            cursor?.close()
        }
        // If the query throws, the names gathered before the failure are still returned, which may
        // be an empty set.
        return names
    }

    // 批量删除一组计数器数据
    fun deleteEntries(keys: List<Envelope>?) {
        if (keys == null || keys.isEmpty()) return
        // Locks on the class object, so batches from separate CounterStore instances also wait for
        // each other.
        synchronized(CounterStore::class.java) {
            try {
                database.beginTransaction()
                for (entry in keys) {
                    val whereClause = "k=? AND m_n=?"
                    // Only rows matching both the key and the encoded module are removed; the same
                    // key under another module stays.
                    val whereArgs = arrayOf(entry.key, ModuleRecord.ModuleCodec.encode(entry.module))
                    database.delete("a", whereClause, whereArgs)
                }
                // Reached only when every delete succeeded; any exception skips it, so the batch
                // is not marked successful before endTransaction.
                database.setTransactionSuccessful()
            } catch (_: Exception) {
            } finally {
                super.endTransaction()
            }
        }
    }

    // 批量累加各 key 的计数（v_c）
    fun incrementCounts(keyValues: Map<String, Int>?) {
        if (keyValues == null || keyValues.isEmpty()) return
        synchronized(CounterStore::class.java) {
            try {
                database.beginTransaction()
                for (entry in keyValues.entries) {
                    val key = entry.key
                    val increment = entry.value
                    var cursor: Cursor? = null
                    try {
                        // Only the first matching row's v_c is read, but the update uses k alone,
                        // so every row with this key gets that value plus the increment, e.g. v_c
                        // 3 with increment 2 stores 5.
                        cursor = database.query("a", arrayOf("v_c"), "k=?", arrayOf(key), null, null, null)
                        // A key with no row is skipped; nothing is inserted for it.
                        if (cursor != null && cursor.moveToFirst()) {
                            val current = cursor.getInt(0)
                            val values = ContentValues()
                            values.put("v_c", increment + current)
                            database.update("a", values, "k=?", arrayOf(key))
                        }
                    } catch (_: Exception) {
                    } finally {
                        // Errors on one key are caught in this inner try, so the remaining keys
                        // still run and setTransactionSuccessful below is still reached.
                        closeCursor(cursor)
                    }
                }
                database.setTransactionSuccessful()
            } catch (_: Exception) {
            } finally {
                super.endTransaction()
            }
        }
    }

    // 批量插入或更新一组计数器数据
    fun upsertEntries(keys: List<Envelope>) {
        if (keys.isEmpty()) return
        // If another thread holds the lock, this waits for it before writing the batch.
        lock.lock()
        try {
            database.beginTransaction()
            for (entry in keys) {
                // findValue also returns null when its lookup fails, and then the entry is
                // inserted rather than updated.
                val existing = findValue(entry.module,entry.key)
                if (existing == null) {
                    val values = entry.toContentValues()
                    database.insert("a", null, values)
                } else {
                    // TextUtils.equals treats two nulls as equal, so an unchanged value, null
                    // included, causes no write.
                    if (!TextUtils.equals(entry.value, existing)) {
                        val values = entry.toContentValues()
                        // The update is scoped to key plus encoded module, the same pair findValue
                        // looked up.
                        val whereClause = "k=?"+" AND "+"m_n"+"=?"
                        val whereArgs = arrayOf(entry.key,ModuleRecord.ModuleCodec.encode(entry.module))
                        database.update("a", values, whereClause, whereArgs)
                    }
                }
            }
            database.setTransactionSuccessful()
        } catch (_: Exception) {
        } finally {
            super.endTransaction()
            // Only reached after the lock is taken, because lock() sits outside the try.
            lock.unlock()
        }
    }

    // 根据模块名与 ut，加载对应的所有键值
    fun loadValues(name: String?,count: Long): Map<String, String> {
        val values = HashMap<String, String>()
        var cursor: Cursor? = null
        try {
            // name!! throws inside the try when name is null, so a null name yields an empty map;
            // ut is matched as the decimal string of count.
            cursor = database.query("a", arrayOf("k", "v"),"m_n=? AND ut=?", arrayOf(ModuleRecord.ModuleCodec.encode(name!!), count.toString()),
                null, null, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val key: String = cursor.getString(0)
                    val value: String = Envelope.ValueCodec.decode(cursor.getBlob(1))
                    // If two rows in the module share a key, the later row's value replaces the
                    // earlier one.
                    values[key] = value
                } while (cursor.moveToNext())
            }
        } catch (_: Exception) {
        } finally {
            closeCursor(cursor)
        }
        return values
    }

    // 获取计数器中某个key对应的数值
    @Synchronized
    fun getValue(id: String): String? {
        // Waits while upsertEntries holds the lock.
        lock.lock()
        // The method holds both this instance's monitor and lock; the lock is released in finally
        // on every return path.
        var cursor: Cursor? = null
        try {
            // Matches on key alone across all modules and returns the first row's decoded value,
            // or null when there is no row or the query fails.
            cursor = database.query("a", arrayOf("v"), "k=?", arrayOf(id), null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val encoded = cursor.getBlob(0)
                    return Envelope.ValueCodec.decode(encoded)
                }
            }
            return null
        } catch (_: Exception) {
            return null
        } finally {
            closeCursor(cursor)
            lock.unlock()
        }
    }

    // 获取某模块下某个key对应的数值
    fun findValue(name: String?,key: String): String? {
        var value: String? = null
        var cursor: Cursor? = null
        try {
            // Unlike getValue this narrows to one module; a null name throws inside the try and
            // leaves value null.
            cursor = database.query("a", arrayOf("v"), "k=? AND m_n=?", arrayOf(key,ModuleRecord.ModuleCodec.encode(name!!)), null, null, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val encoded = cursor.getBlob(0)
                    value = Envelope.ValueCodec.decode(encoded)
                }
            }
        } catch (_: Exception) {
        } finally {
            closeCursor(cursor)
        }
        return value
    }

    // 根据key的集合，删除对应的数据
    fun deleteKeys(keys: Set<String>) {
        if (keys.isEmpty()) return
        synchronized(CounterStore::class.java) {
            try {
                database.beginTransaction()
                for (key in keys) {
                    // Removes every row with this key, whatever its module.
                    val whereClause = "k=? "
                    val whereArgs = arrayOf(key)
                    database.delete("a", whereClause, whereArgs)
                }
                database.setTransactionSuccessful()
            } catch (_: Exception) {
            } finally {
                super.endTransaction()
            }
        }
    }

    // 计算表中整体有多少条数据
    fun count(): Int {
        var cursor: Cursor? = null
        try {
            // No selection is given, so every row is read just to take cursor.count.
            cursor = database.query(
                "a", arrayOf("k"),
                null, null,
                null, null,
                null, null
            )
            // An empty table fails moveToFirst and, like a failed query, returns 0.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.count
            }
        } catch (_: Exception) {
        } finally {
            closeCursor(cursor)
        }
        return 0
    }

}
