/*
 * Models an emoji with its shortcodes, x and y values, duplicate flag and nested variants, each
 * linked back to the emoji holding it. The constructor sets those back links and base follows them
 * to the root. The Parcelable methods write the tree depth first, so createFromParcel rebuilds it
 * by reading the fields in the same order.
 */
package app.emoji.google.model

import android.os.Parcel
import android.os.Parcelable
import app.emoji.google.Item

class GoogleEmoji constructor(
    override val unicode: String,
    override val shortcodes: List<String>,
    val x: Int,
    val y: Int,
    override val isDuplicate: Boolean,
    override val variants: List<GoogleEmoji> = emptyList(),
    var parent: GoogleEmoji? = null,
) : Item, Parcelable {

    /**
     * Each variant gets this emoji as its parent; a variant passed to two emojis keeps the last
     * one.
     */
    init {
        for (v in variants) {
            v.parent = this
        }
    }

    // Root of the parent chain; the emoji itself when it has no parent.
    override val base: GoogleEmoji by lazy(LazyThreadSafetyMode.NONE) {
        var cur: GoogleEmoji = this
        var p = cur.parent
        while (p != null) {
            cur = p
            p = cur.parent
        }
        cur
    }

    /**
     * Parent is left out because each variant's parent is the emoji comparing its variants, so
     * including it would recurse without end; hashCode skips it too, keeping equal objects' hashes
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GoogleEmoji
        if (unicode != other.unicode) return false
        if (shortcodes != other.shortcodes) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (isDuplicate != other.isDuplicate) return false
        if (variants != other.variants) return false
        return true
    }

    override fun hashCode(): Int {
        var result = unicode.hashCode()
        result = 31 * result + shortcodes.hashCode()
        result = 31 * result + x
        result = 31 * result + y
        result = 31 * result + isDuplicate.hashCode()
        result = 31 * result + variants.hashCode()
        return result
    }

    override fun toString(): String =
        "GoogleEmoji(unicode='$unicode', shortcodes=$shortcodes, x=$x, y=$y, isDuplicate=$isDuplicate, variants=$variants)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = writeToParcel(out, flags, true)

    // Variants are written without their parent; reading them back sets it from the enclosing emoji.
    private fun writeToParcel(out: Parcel, flags: Int, withParent: Boolean) {
        out.writeString(unicode)
        out.writeStringList(shortcodes)
        out.writeInt(x)
        out.writeInt(y)
        out.writeInt(if (isDuplicate) 1 else 0)
        // The count goes before the variants so the reader knows how many to read back.
        out.writeInt(variants.size)
        for (variant in variants) {
            variant.writeToParcel(out, flags, false)
        }
        // The flag is written even for variants, always as 0, so every record ends with it and the
        // reader reads it every time; null then lets the constructor set the real parent.
        out.writeInt(if (withParent && parent != null) 1 else 0)
        if (withParent) parent?.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<GoogleEmoji> {
        override fun newArray(size: Int) = arrayOfNulls<GoogleEmoji>(size)
        override fun createFromParcel(parcel: Parcel): GoogleEmoji = GoogleEmoji(
            parcel.readString()!!,
            parcel.createStringArrayList()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            List(parcel.readInt()) {
                CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() != 0) {
                CREATOR.createFromParcel(parcel)
            } else {
                null
            }
        )
    }
}
