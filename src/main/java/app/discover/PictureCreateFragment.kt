package app.discover

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.ai.bean.AiParams
import app.ai.bean.LabelInfo
import app.ai.config.AiCreateSwitchLoader
import app.common.util.ToastUtils2
import app.common.util.ViewCapture
import app.feed.viewmodel.PictureHistoryViewModel
import base.ui.list.BaseListFragment
import lorvivan.CreatingActivity
import java.io.File

/**
 * The photo create page: the user picks a picture, which is uploaded as the reference of an AI
 * paint (AiParams.referenceDrawing, a local path) on the creating screen. Each picture a creation
 * starts from is kept in the picked pictures' history (the Room database ai_draw_0); the page opens
 * with the latest one.
 */
class PictureCreateFragment : BaseListFragment() {
    private var picturePath: String? = null
    private var info: AiCreateSwitchLoader.AiCreateSwitch? = null
    private val history by lazy { ViewModelProvider(this)[PictureHistoryViewModel::class.java] }

    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val context = context ?: return@registerForActivityResult
        uri ?: return@registerForActivityResult
        // The picture is copied into the app's files, so the upload and the history read a plain file path.
        val file = File(context.filesDir, "photo_create_${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        showPicture(file)
    }

    private fun showPicture(file: File) {
        picturePath = file.absolutePath
        (findView(R.id.picture_view) as ImageView).setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
        setCreateEnabled(true)
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        info = arguments?.getSerializable("intentKeyInfo") as? AiCreateSwitchLoader.AiCreateSwitch
        setContentView(R.layout.fragment_picture_create)
        findView(R.id.picture_view).setOnClickListener { pickPicture.launch("image/*") }
        setCreateEnabled(picturePath != null)
        history.records.observe(this) { records ->
            val latest = records.firstOrNull { File(it.userLocalFilePath ?: "").isFile } ?: return@observe
            if (picturePath == null) showPicture(File(latest.userLocalFilePath!!))
        }
        history.loadRecords()
    }

    override fun onNextClick() {
        val activity = activity ?: return
        val path = picturePath
        if (path == null) {
            ToastUtils2.showToast(activity, R.string.photo_create_pick)
            return
        }
        history.insert(path)
        CreatingActivity.blurredBitmap = ViewCapture.capture(activity.window?.decorView)
        CreatingActivity.startActivity(
            activity, 2, AiParams(null, null, null, null, null, null, null, null, null, path),
            formSource = LabelInfo().apply { name = info?.name }
        )
    }

    companion object {
        fun create(info: AiCreateSwitchLoader.AiCreateSwitch?) = PictureCreateFragment().apply {
            arguments = Bundle().apply { putSerializable("intentKeyInfo", info) }
        }
    }
}
