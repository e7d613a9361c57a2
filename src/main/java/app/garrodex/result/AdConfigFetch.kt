package app.garrodex.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.R
import app.ai.bean.AiHistoryRecord
import app.ai.bean.LabelInfo
import app.ai.model.CreateResult
import app.ai.model.ShareInfo
import app.ai.ui.VipManager
import com.bumptech.glide.Glide
import lorvivan.WorkPreviewActivity

/** One page of the works preview: the work's picture, with save and share. */
class AdConfigFetch : Fragment() {
    private var work: AiHistoryRecord? = null
    private var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_work_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        work = arguments?.getSerializable("work") as? AiHistoryRecord
        imageView = view.findViewById(R.id.iv_work)
        reload()
        view.findViewById<View>(R.id.btn_save).setOnClickListener {
            // a work with an owner is saved as its share card (the picture share screen) when it is the user's own
            (activity as? WorkPreviewActivity)?.setShareInfo(work?.userId != null, shareInfo())
        }
        view.findViewById<View>(R.id.btn_share).setOnClickListener {
            (activity as? WorkPreviewActivity)?.showShareDialog(shareInfo().createResult, false, VipManager.isVip())
        }
    }

    /** Loads the work's picture again. */
    fun reload() {
        val target = imageView ?: return
        Glide.with(this).load(work?.resultUrl).into(target)
    }

    private fun shareInfo(): ShareInfo {
        val record = work
        val result = CreateResult(record?.playMode, record?.yijianBean?.ratio, record?.originUrl, record?.resultUrl, record?.yijianBean?.keyWord)
        result.ownerId = record?.userId
        return ShareInfo(result, (activity as? WorkPreviewActivity)?.userSupa, 0)
    }

    companion object {
        @JvmStatic
        fun createFragment(fromAi: Boolean, work: AiHistoryRecord, source: LabelInfo?): Fragment =
            AdConfigFetch().apply {
                arguments = Bundle().apply {
                    putBoolean("fromAi", fromAi)
                    putSerializable("work", work)
                    putSerializable("source", source)
                }
            }
    }
}
