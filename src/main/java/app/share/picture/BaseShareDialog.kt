package app.share.picture

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ai.bean.LabelInfo
import app.ai.model.ShareInfo
import app.social.share.ShareContent.ShareParams
import app.social.share.handler.ExternalShareHandler
import app.social.share.handler.IntentShareHandler
import app.ui.items.IconTextDelegate
import app.view.adapter.MultiTypeAdapter
import com.ad.core.AdPlatform
import sdk.callbacks.share.FacebookShareRequest

/**
 * The share dialog: the places a work goes to (PictureSharePlatform), its picture and link shared to
 * the one picked: Facebook through the Facebook screen, SMS through the contact picker, the others
 * through the system's share (to the target's app, or chosen by the user where it names none).
 */
abstract class BaseShareDialog<T> : DialogFragment() {
    abstract val itemClickHandler: (Int, ShareAppInfo) -> Unit
    abstract val ignoreAdPlatform: (AdPlatform) -> Unit

    var currentBitmap: Bitmap? = null
    var pictureInfo: LabelInfo? = null
        private set

    fun setPictureInfo(info: LabelInfo?) {
        pictureInfo = info
    }

    /** The picture preview's name for setPictureInfo (its ShareTrackInfo: the page the share starts on). */
    fun setShareInfo(info: LabelInfo?) = setPictureInfo(info)

    /** The shared work's id, and its title, which goes with the share. */
    private var shareId: String? = null
    private var shareTitle: String? = null

    fun setShareId(id: String?) {
        shareId = id
    }

    fun setTitle(title: String?) {
        shareTitle = title
    }

    val shareInfo: ShareInfo?
        get() = arguments?.getSerializable("share_info") as? ShareInfo

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val adapter = MultiTypeAdapter()
        adapter.register(ShareTarget::class.java, IconTextDelegate(itemClickHandler))
        adapter.updateItems(PictureSharePlatform.targets(requireContext()))
        val list = RecyclerView(requireContext())
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.adapter = adapter
        return AlertDialog.Builder(requireContext()).setTitle(R.string.work_preview_share).setView(list).create()
    }

    protected fun itemClick(position: Int, target: ShareAppInfo) {
        val url = shareInfo?.createResult?.resultUrl ?: return
        val params = ShareParams(requireActivity())
        params.url = url
        params.title = shareTitle
        params.imageUri = Uri.parse(url)
        params.mimeType = "image/*"
        params.packageName = target.packageName
        when (target.iconRes) {
            R.mipmap.share_facebook -> {
                params.shareType = FacebookShareRequest.TYPE_FACEBOOK
                FacebookShareRequest.share(requireActivity(), params)
            }
            R.mipmap.share_sms -> ExternalShareHandler(params).share()
            else -> IntentShareHandler(params).share()
        }
        dismissAllowingStateLoss()
    }
}
