package app.share.picture

import android.content.Context
import android.content.Intent

/** The apps that take a shared picture. */
object PictureSharePlatform {
    fun apps(context: Context): List<ShareAppInfo> {
        val pm = context.packageManager
        return pm.queryIntentActivities(Intent(Intent.ACTION_SEND).setType("image/*"), 0)
            .map { ShareAppInfo(it.loadLabel(pm).toString(), it.activityInfo.packageName) }
    }
}
