package app.discover

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import app.ai.bean.AiParams
import app.ai.bean.LabelInfo
import app.ai.config.AiCreateSwitchLoader
import app.common.util.ToastUtils2
import app.common.util.ViewCapture
import base.ui.list.BaseListFragment
import lorvivan.CreatingActivity
import java.io.File

/**
 * The photo create page: the user picks a picture, which is uploaded as the reference of an AI
 * paint (AiParams.referenceDrawing, a local path) on the creating screen.
 */
class PictureCreateFragment : BaseListFragment() {
    private var picturePath: String? = null
    private var info: AiCreateSwitchLoader.AiCreateSwitch? = null

    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val context = context ?: return@registerForActivityResult
        uri ?: return@registerForActivityResult
        // The picture is copied into the cache, so the upload reads a plain file path.
        val file = File(context.cacheDir, "photo_create.jpg")
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        picturePath = file.absolutePath
        (findView(R.id.picture_view) as ImageView).setImageURI(Uri.fromFile(file))
        setCreateEnabled(true)
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        info = arguments?.getSerializable("intentKeyInfo") as? AiCreateSwitchLoader.AiCreateSwitch
        setContentView(R.layout.fragment_picture_create)
        findView(R.id.picture_view).setOnClickListener { pickPicture.launch("image/*") }
        setCreateEnabled(picturePath != null)
    }

    override fun onNextClick() {
        val activity = activity ?: return
        val path = picturePath
        if (path == null) {
            ToastUtils2.showToast(activity, R.string.photo_create_pick)
            return
        }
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
