/*
 * Share dialog for a single picture. newInstance or create packs its options and the shared work
 * into the fragment arguments, list clicks go to itemClick, and the ad platform callback does
 * nothing. saveImage writes the dialog's current bitmap into the public DCIM folder under a
 * time-stamped name, asks the gallery to scan it and records the outcome in isSaving.
 */
package app.share.picture

import android.content.Context
import android.os.Environment
import com.ad.core.AdPlatform
import app.ai.model.ShareInfo
import app.cache.image.FileUriHelper
import app.common.util.GalleryScanner
import android.os.Bundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PictureShareDialog : BaseShareDialog<PictureSharePlatform>() {

    override val itemClickHandler: (Int, ShareAppInfo) -> Unit = ::itemClick
    override val ignoreAdPlatform: (AdPlatform) -> Unit = {

    }

    /**
     * Holds the result of the last saveImage: false when saving starts and after any error,
     * otherwise whatever copyToGallery returned.
     */
    var isSaving = false

    private fun saveImage(context : Context) {
        isSaving = false
        try {
            // Names have second precision, so two saves within the same second target the same
            // path.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
            val date = simpleDateFormat.format(Date())
            val dcimPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).absolutePath
            val imgPath = "" + dcimPath + File.separator + "img_share_" + date +
                ".jpg"
            isSaving = FileUriHelper.copyToGallery(context, currentBitmap, imgPath)
            // The scan runs even when copyToGallery returned false.
            GalleryScanner.scan(context, imgPath)
        } catch (e: Throwable) {
        }
    }

    companion object {
        /** A share dialog for the work in shareInfo; showSave and battle are kept in its arguments. */
        fun newInstance(showSave: Boolean, battle: Boolean, shareInfo: ShareInfo): PictureShareDialog =
            PictureShareDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("show_save", showSave)
                    putBoolean("battle", battle)
                    putSerializable("share_info", shareInfo)
                }
            }

        /** The picture preview's name for newInstance. */
        fun create(showSave: Boolean, battle: Boolean, shareInfo: ShareInfo): PictureShareDialog =
            newInstance(showSave, battle, shareInfo)
    }
}
