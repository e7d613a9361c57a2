/*
 * Hosts a picture-sharing fragment that is started for a result. onCreate reads the share options
 * from the launch intent, shows the fragment in the container, and picks the output file. The two
 * public capture methods write a bitmap as JPEG at quality 100 to that file on the IO dispatcher.
 * They then finish with RESULT_OK, adding the file path only when compression reported success.
 * outFile is set only in onCreate, so both save methods need onCreate to have run first.
 */
package lorvivan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.ui.list.BaseActivity
import app.ai.model.ShareInfo
import app.ui.picture.PictureShareFragment
import app.share.util.app.AppInitializer
import app.common.util.ViewCapture as ViewBitmapUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HostActivity : BaseActivity() {
    private lateinit var outFile: File
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shareInfo: ShareInfo? =
            intent.getSerializableExtra("intentKeyShareInfo") as? ShareInfo
        val isMultiple: Boolean = intent.getBooleanExtra("intentKeyIsMultiple", false)
        val outFilePath = intent.getStringExtra("intentKeyOutFilePath")
        val isOnlySavePic = intent.getBooleanExtra("isOnlySavePic", false)
        val fragment = PictureShareFragment.newInstance(isMultiple, isOnlySavePic, shareInfo)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
            .commitAllowingStateLoss()
        // With no path from the caller, a fixed file in the cache directory is used and
        // overwritten on each save; the caller learns this location only from the result extra.
        outFile = File(outFilePath ?: "${AppInitializer.getCacheDir(this)}/sharePictureTemp.jpg")
    }

    fun saveBitmap(bitmap: Bitmap?) {
        scope.launch {
            val success = withContext(Dispatchers.IO) {
                try {
                    FileOutputStream(outFile).use { out ->
                        val result = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out) ?: false
                        out.flush()
                        result
                    }
                } catch (e: IOException) {
                    // An IOException from opening or writing becomes false, so the activity still
                    // finishes, just without the path extra.
                    false
                }
            }
            val result = Intent().apply {
                if (success) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            }
            // RESULT_OK is sent even on failure, so callers tell success apart only by whether the
            // path extra is present.
            setResult(RESULT_OK, result)
            finish()
        }
    }

    fun loadUrl(view: View) {
        scope.launch {
            // Wait briefly before capturing the view
            delay(300)
            // The capture runs on the main dispatcher before switching to IO, since it reads the
            // view.
            val bitmap = ViewBitmapUtil.getBitmap(view)
            val success = withContext(Dispatchers.IO) {
                val out = FileOutputStream(outFile)
                val result =
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out) ?: false
                out.flush()
                out.close()
                result
            }
            val result = Intent().apply {
                if (success) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            }
            setResult(RESULT_OK, result)
            finish()
        }
    }

    /** With nothing to capture (PictureShareFragment clears it): the screen closes with no picture. */
    fun setCallback(callback: Any?) {
        // A non-null callback leaves the screen open.
        if (callback == null) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun isFullScreen(): Boolean = false

    override fun getLayoutResId(): Int = R.layout.ac_share_by_picture

    override fun isTranslucent(): Boolean = false

    override fun onDestroy() {
        // Cancelling drops any save still running, so its setResult and finish never happen.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        fun startActivityForResult(
            activity: Activity,
            requestCode: Int,
            shareInfo: ShareInfo?,
            isMultiple: Boolean,
            isOnlySavePic: Boolean,
            outFilePath: String? = null,
        ) {
            // These extra keys must match the ones onCreate reads; a null outFilePath makes
            // onCreate fall back to the cache file.
            val intent = Intent(activity, HostActivity::class.java).apply {
                putExtra("intentKeyIsMultiple", isMultiple)
                putExtra("intentKeyShareInfo", shareInfo)
                putExtra("intentKeyOutFilePath", outFilePath)
                putExtra("isOnlySavePic", isOnlySavePic)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
