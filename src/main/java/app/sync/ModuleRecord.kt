/*
 * Holds one module's sync settings, a name, a count, a comma-separated index list, a last-sync
 * time, an interval and a timestamp, and maps them to ContentValues columns. Constructors fill it
 * from a RecordTable, a SettingsRule, explicit values or just a name, leaving the numbers they are
 * not given at 0. toIndexArray turns the index list back into ints, and ModuleCodec produces the
 * encoded name that toContentValues stores and CounterStore queries match in m_n.
 */
package app.sync

import android.content.ContentValues
import android.text.TextUtils
import android.util.Base64

class ModuleRecord {

    // ============================================================
    // 字段
    // ============================================================
    val name: String
    var count: Int = 0
    var lastSync : Long
    var indexList: String
    var interval : Int
    var timestamp: Long

    companion object {
        /**
         * Name given to every record built from a SettingsRule; defaultModule exposes it to Java
         * callers as a static method.
         */
        const val DEFAULT_MODULE: String = "module_m_b_a"

        @JvmStatic
        fun defaultModule(): String {
            return DEFAULT_MODULE
        }
    }

    // ============================================================
    constructor(table: RecordTable) {
        this.name = table.name
        this.count = table.count
        this.interval = table.interval
        this.timestamp = table.timestamp
        val entryCount: Int = table.entryCount
        val joinBuilder = StringBuilder()
        // Joins the table's entries with commas, e.g. entries 3, 7, 9 give "3,7,9"; zero entries
        // leave an empty string, which toIndexArray reports as null.
        for (i in 0 until entryCount) {
            if (!joinBuilder.isEmpty()) {
                joinBuilder.append(",")
            }
            val location: Int = table.getEntry(i)
            joinBuilder.append(location)
        }
        this.indexList = joinBuilder.toString()
        // lastSync starts at 0 for table-built records; only the five-argument constructor sets it
        // from a caller value.
        this.lastSync = 0
    }

    // ============================================================
    // Constructor
    // ============================================================
    constructor(settings:SettingsRule){
        this.name = DEFAULT_MODULE
        this.count = 0
        this.interval = 0
        this.timestamp = 0
        this.indexList = settings.indexes
        this.lastSync = 0
    }

    constructor(name: String, count: Int, indexList: String, lastSync: Long,interval:Int) {
        this.name = name
        this.count = count
        this.indexList = indexList
        this.lastSync = lastSync
        this.interval = interval
        this.timestamp = 0L
    }

    constructor(name: String) {
        this.name = name
        this.count = 0
        this.interval = 0
        this.timestamp = 0L
        this.indexList = ""
        this.lastSync = 0
    }

    // 将逗号分隔的索引串解析为整型数组（去掉末尾的空项）
    fun toIndexArray(): IntArray? {
        if (TextUtils.isEmpty(indexList)) {
            return null
        }
        // split keeps empty items and dropLastWhile removes only trailing ones, e.g. "3,7," gives
        // [3, 7]; an empty middle item as in "3,,7", or any non-numeric item, reaches toInt and
        // throws NumberFormatException.
        val joinSplits: Array<String> = indexList.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        val entries = IntArray(joinSplits.size) { index -> joinSplits[index].toInt() }
        return entries
    }

    fun toContentValues(): ContentValues {
        val values = ContentValues()
        // The name is stored encoded so it matches the m_n arguments CounterStore builds with the
        // same encode; timestamp is not written.
        values.put("m_n", ModuleCodec.encode(name))
        values.put("c3", count)
        values.put("d", indexList)
        values.put("l_s_t", lastSync)
        values.put("m_i", interval)

        return values
    }

    override fun toString(): String {

        // Delegates to Any, so the result is the class name and hash code, not the field values.
        return super.toString()
    }

    object ModuleCodec {
        // 每个字节与 0x23 做异或（可逆，原地修改）
        @JvmStatic
        fun xor(data: ByteArray): ByteArray {
            for (i in data.indices) {
                data[i] = (data[i].toInt() xor 0x23).toByte()
            }
            return data
        }

        @JvmStatic
        fun encode(name: String): String {
            val bytes: ByteArray = name.toByteArray(Charsets.UTF_8)
            xor(bytes)
            // Base64.DEFAULT wraps lines and ends the output with a newline, so stored names carry
            // line breaks and lookups must compare against this same output rather than a
            // hand-built string.
            val encode: String = Base64.encodeToString(bytes, Base64.DEFAULT)
            return encode
        }

        @JvmStatic
        fun decode(encode: String): String {
            // Reverses encode step by step: Base64 is undone first, then the second XOR restores
            // the UTF-8 bytes, so decode(encode(n)) returns n.
            val bytes: ByteArray = Base64.decode(encode, Base64.DEFAULT)
            xor(bytes)
            return String(bytes, Charsets.UTF_8)
        }
    }

}
