package app.live.cache.view

import android.content.Context
import android.widget.TextView
import app.cache.image.view.BaseDialog

/** The wallpaper setter's "one moment" dialog: a message while the wallpaper is being set. */
class LoadingDialog(context: Context) : BaseDialog(context) {
    private val message = TextView(context)

    init {
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        message.setPadding(padding, padding, padding, padding)
        setContentView(message)
        setCancelable(false)
    }

    fun setMessage(resId: Int) {
        message.setText(resId)
    }
}
