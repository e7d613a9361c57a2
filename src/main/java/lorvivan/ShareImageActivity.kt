/*
 * Builds a shareable picture and returns its file path to the caller. The activity loads an image
 * from a URL into a layout, sets a blurred copy as the background and stamps the current time and
 * date. It then captures the root view and writes it as a JPEG to an output file. A caller starts
 * it through the companion helper and gets RESULT_OK with the path extra only when compression
 * succeeded. All async work runs in a MainScope that is cancelled in onDestroy.
 */
package lorvivan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.list.BaseActivity
import app.share.util.app.AppInitializer
import app.common.util.ViewCapture
import app.common.util.DateFormatter
import app.common.util.ToastUtils2
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class ShareImageActivity : BaseActivity() {

    companion object {

        /**
         * Extras use the same keys that onCreate reads. A null outFilePath makes onCreate fall
         * back to sharePictureTemp.jpg in the app cache directory.
         */
        fun startActivityForResult(
            activity: Activity,
            requestCode: Int,
            url: String?,
            @DrawableRes coverResId: Int,
            outFilePath: String? = null
        ) {
            val intent = Intent(activity, ShareImageActivity::class.java)
            intent.putExtra("intentKeyUrl", url)
            intent.putExtra("intentKeyCover", coverResId)
            intent.putExtra("intentKeyOutFilePath", outFilePath)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    var imageUrl: String? = null
    var coverResId: Int = 0
    lateinit var outFile: File

    lateinit var bgImageView: ImageView
    lateinit var pictureImageView: ImageView
    lateinit var pictureCoverImageView: ImageView
    lateinit var imageRootView: View

    /**
     * Launches run on the main thread. Blocking file and network work is moved to Dispatchers.IO
     * with withContext.
     */
    val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = intent.getStringExtra("intentKeyUrl")
        coverResId = intent.getIntExtra("intentKeyCover", 0)
        outFile =
            File(intent.getStringExtra("intentKeyOutFilePath") ?: "${AppInitializer.cacheDir(this)}/sharePictureTemp.jpg")

        bgImageView = findViewById(R.id.bgImageView)
        pictureImageView = findViewById(R.id.pictureImageView)
        pictureCoverImageView = findViewById(R.id.coverImageView)
        // With the default of 0, or any non-positive id, the cover view keeps whatever the layout
        // gave it.
        if (coverResId > 0) {
            pictureCoverImageView.setImageResource(coverResId)
        }
        imageRootView = findViewById(R.id.imageRootView)

        val timeTextView: TextView = findViewById(R.id.timeTextView)
        val dateTextView: TextView = findViewById(R.id.dateTextView)

        val timeText = DateFormatter.format("HH:mm")
        val dateText = DateFormatter.format("MM/dd")
        val dateText2 = DateFormatter.today()

        timeTextView.text = timeText
        dateTextView.text = "$dateText2 $dateText"

        val url = imageUrl
        // With no URL there is nothing to render. saveAndFinish(null) still opens the output file,
        // which creates or truncates it, and then finishes without a path.
        if (url == null) {
            saveAndFinish(null)
        } else {
            loadPicture(url)
        }
    }

    /**
     * Writes the bitmap to outFile on the IO dispatcher, then finishes. A null bitmap makes
     * compress fall back to false, so the result is RESULT_OK with no path extra. The caller must
     * check for the extra, not the result code.
     */
    fun saveAndFinish(bitmap: Bitmap?) {
        scope.launch {
            val flag = Ref.BooleanRef()
            withContext(Dispatchers.IO) {
                val file = FileOutputStream(outFile)
                //压缩
                flag.element = bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, file) ?: false
                //刷新
                file.flush()
                //关闭流
                file.close()
            }
            val resultIntent = Intent().apply {
                if (flag.element) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    fun loadPicture(url: String) {
        // This only displays the image asynchronously. The bitmap needed for the blur comes from
        // the separate blocking request below.
        Glide.with(pictureImageView).load(url).into(pictureImageView)
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    val imageBitmap = Glide.with(pictureImageView.context)
                        .asBitmap()
                        .load(url)
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                        .get()
                    return@withContext ViewCapture.blur(
                        bgImageView.context,
                        imageBitmap,
                        25,
                        false
                    )
                } catch (ig: Exception) {
                }
                // Any load or blur exception yields null. The run block then shows a toast and
                // finishes without calling setResult, so the caller receives the default
                // RESULT_CANCELED.
                return@withContext null
            } ?: run {
                ToastUtils2.showToastAsync(pictureImageView.context, R.string.errorTip)
                finish()
                return@launch
            }

            bgImageView.setImageBitmap(bitmap)

            //延时等待组件加载显示
            delay(300)

            // The capture reads whatever imageRootView has drawn at this moment, after the
            // background is set and the delay has passed. The foreground Glide load is not
            // awaited, so it may or may not be visible. A null capture makes the compress result
            // false.
            val captureBitmap = ViewCapture.captureView(imageRootView)
            val flag = Ref.BooleanRef()
            withContext(Dispatchers.IO) {
                val file = FileOutputStream(outFile)
                //压缩
                flag.element = captureBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, file)?:false
                //刷新
                file.flush()
                //关闭流
                file.close()
            }
            // Same rule as saveAndFinish: the path is attached only when compress reported
            // success.
            val resultIntent = Intent().apply {
                if (flag.element) {
                    putExtra("intentKeyOutFilePath", outFile.path)
                }
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }


    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_image
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Cancelling stops a pending delay or capture from touching views or calling finish after
        // the activity is destroyed.
        scope.cancel()
        super.onDestroy()
    }
}
