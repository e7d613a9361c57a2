package app.live.cache.image

import android.app.Dialog

/** Shows and closes the wallpaper setter's dialog; a missing one is left alone. */
object ClickHelper {
    @JvmStatic
    fun show(dialog: Dialog?) {
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
