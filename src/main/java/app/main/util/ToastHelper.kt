package app.main.util

import android.content.Context
import androidx.annotation.StringRes
import app.common.util.ToastUtils2

object ToastHelper {
    @JvmStatic
    fun show(context: Context, @StringRes message: Int) = ToastUtils2.showToast(context, message)
}
