package app.main.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.common.util.ClickThrottle

object ViewExt {
    /** Shows text with the characters from start (inclusive) to end (exclusive) in the given colour. */
    @JvmStatic
    fun setStyledText(view: TextView, text: String, start: Int, end: Int, @ColorRes color: Int) {
        val styled = SpannableString(text)
        if (start in 0..end && end <= text.length) {
            styled.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view.text = styled
    }

    /** A click listener that drops clicks coming too close together. */
    @JvmStatic
    fun onClick(view: View?, action: () -> Unit) {
        view?.setOnClickListener { if (ClickThrottle.isAllowed()) action() }
    }
}
