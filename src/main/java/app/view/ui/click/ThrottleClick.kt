package app.view.ui.click

import android.os.SystemClock
import android.view.View

/** Sets a click listener that ignores a second tap within [interval] ms (double-tap guard). */
@JvmOverloads
fun View.throttleClick(interval: Long = 500L, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            action(v)
        }
    }
}
