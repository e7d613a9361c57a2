package app.main.util

import android.content.Context
import androidx.annotation.StringRes
import app.common.util.ToastUtils2

object ToastHelper {
    @JvmStatic
    fun show(context: Context, @StringRes message: Int) = ToastUtils2.showToast(context, message)

    /** A text for the given duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    @JvmStatic
    fun show(context: Context, message: String, duration: Int) = android.widget.Toast.makeText(context, message, duration).show()
}
