package lorvivan

import androidx.fragment.app.FragmentActivity
import app.ai.model.ShareInfo
import app.share.picture.PictureShareDialog

/** The work owner's share screen: the picture share dialog over the activity. */
object ShareDialog {
    @JvmStatic
    fun show(activity: FragmentActivity, requestCode: Int, shareInfo: ShareInfo, shareEnabled: Boolean, showSave: Boolean) {
        PictureShareDialog.newInstance(showSave, false, shareInfo)
            .show(activity.supportFragmentManager, "ShareFriendsFragmentTag")
    }
}
