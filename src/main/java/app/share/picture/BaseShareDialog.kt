package app.share.picture

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.R
import app.ai.bean.LabelInfo
import app.ai.model.ShareInfo
import com.ad.core.AdPlatform

/** The share dialog: a list of the apps that take the work, the picture's link sent to the one picked. */
abstract class BaseShareDialog<T> : DialogFragment() {
    abstract val itemClickHandler: (Int, ShareAppInfo) -> Unit
    abstract val ignoreAdPlatform: (AdPlatform) -> Unit

    var currentBitmap: Bitmap? = null
    var pictureInfo: LabelInfo? = null
        private set

    fun setPictureInfo(info: LabelInfo?) {
        pictureInfo = info
    }

    val shareInfo: ShareInfo?
        get() = arguments?.getSerializable("share_info") as? ShareInfo

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val apps = PictureSharePlatform.apps(requireContext())
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.work_preview_share)
            .setItems(apps.map { it.label }.toTypedArray()) { _, which -> itemClickHandler(which, apps[which]) }
            .create()
    }

    protected fun itemClick(position: Int, app: ShareAppInfo) {
        val url = shareInfo?.createResult?.resultUrl ?: return
        startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app.packageName)
            .putExtra(Intent.EXTRA_TEXT, url))
        dismissAllowingStateLoss()
    }
}
