package app.share.picture

import android.content.Context
import android.os.Environment
import com.ad.core.AdPlatform
import com.ai.base.utils.FileUriHelper
import com.ai.media.MediaScanner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PictureShareDialog : BaseShareDialog<PictureSharePlatform>() {

    override val itemClickHandler: (Int, ShareAppInfo) -> Unit = ::itemClick
    override val ignoreAdPlatform: (AdPlatform) -> Unit = {

    }

    var isSaving = false

    private fun saveImage(context : Context) {
        // This is reset first so that a thrown error leaves isSaving false. Otherwise it holds the
        // result of copyToGallery.
        isSaving = false
        try {
            // Names have one-second resolution, so two saves within the same second use the same
            // path.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
            val date = simpleDateFormat.format(Date())
            val dcimPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).absolutePath
            val imgPath = "" + dcimPath + File.separator + "img_share_" + date +
                ".jpg"
            isSaving = FileUriHelper.copyToGallery(context, currentBitmap, imgPath)
            MediaScanner.scan(context, imgPath)
        } catch (e: Throwable) {
        }
    }
}
