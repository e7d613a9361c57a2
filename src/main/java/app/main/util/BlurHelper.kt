package app.main.util

import android.content.Context
import android.graphics.Bitmap

/** Blurs a picture (a box blur run three times, close to a Gaussian blur of the radius). */
object BlurHelper {
    /**
     * Returns a blurred copy of source; radius is in pixels (at least 1). With recycleSource the
     * source bitmap is recycled afterwards.
     */
    @JvmStatic
    fun blur(context: Context, source: Bitmap, radius: Int, recycleSource: Boolean): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val r = radius.coerceAtLeast(1)
        val tmp = IntArray(w * h)
        repeat(3) {
            boxPass(pixels, tmp, w, h, r, true)
            boxPass(tmp, pixels, w, h, r, false)
        }
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        if (recycleSource) source.recycle()
        return out
    }

    private fun boxPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            var a = 0; var red = 0; var g = 0; var b = 0
            fun at(i: Int): Int {
                val c = i.coerceIn(0, len - 1)
                return if (horizontal) src[line * w + c] else src[c * w + line]
            }
            for (i in -r..r) {
                val p = at(i)
                a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            val n = 2 * r + 1
            for (i in 0 until len) {
                val idx = if (horizontal) line * w + i else i * w + line
                dst[idx] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                val add = at(i + r + 1)
                val rem = at(i - r)
                a += (add ushr 24) - (rem ushr 24)
                red += ((add shr 16) and 0xff) - ((rem shr 16) and 0xff)
                g += ((add shr 8) and 0xff) - ((rem shr 8) and 0xff)
                b += (add and 0xff) - (rem and 0xff)
            }
        }
    }
}
