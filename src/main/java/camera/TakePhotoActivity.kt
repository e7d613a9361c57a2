/*
 * Shows a camera preview and captures one photo, which it saves and then hands to the photo
 * editor. initBinding reads the edit type from the intent and starts the camera once every
 * required permission is granted, or requests the permissions with code 10.
 * onRequestPermissionsResult then starts the camera or closes with a message. A button tap takes a
 * picture and saves it in a main-thread coroutine, whose scope is cancelled in onDestroy.
 */
package camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.media.model.MediaRepository
import app.camera.preview.CameraController
import app.camera.preview.model.CaptureMode
import app.camera.preview.model.FlashMode
import com.otaliastudios.cameraview.controls.Grid as GridMode
import app.camera.preview.model.LensFacing
import app.ui.base.BaseBindingActivity
import common.ui.gallery.R
import app.ui.binding.CameraTakePhotoBinding
import app.common.util.ext.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TakePhotoActivity : BaseBindingActivity<CameraTakePhotoBinding>() {

    companion object {

        private val REQUIRED_PERMISSIONS = mutableListOf(
            Manifest.permission.CAMERA,
        ).apply {
            // Storage write permission is added only on API 28 and below; newer devices need just
            // the camera permission.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()

        fun start(context: Context, editType: Int) {
            context.startActivity(Intent(context, TakePhotoActivity::class.java).apply {
                // The key must match the one read in initBinding, where a missing extra falls back
                // to 0.
                putExtra("edit_type", editType)
            })
        }

    }

    private var editType: Int = 0

    /**
     * Null until initBinding runs, so the preview supplier below returns null before then.
     */
    private var takePhotoBinding: CameraTakePhotoBinding? = null

    private val lensFacing: LensFacing = LensFacing.BACK

    private val flashMode: FlashMode = FlashMode.OFF

    private val captureMode: CaptureMode = CaptureMode.PICTURE

    private val scope: CoroutineScope = MainScope()

    /**
     * The preview view is supplied through a lambda because the binding does not exist yet when
     * this field is initialized.
     */
    private val cameraController = CameraController(this, this) {
        takePhotoBinding?.previewView
    }

    override fun onDestroy() {
        // Cancelling first stops any save still running from the capture callback once the
        // activity is gone.
        scope.cancel()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Re-checks all permissions rather than reading grantResults, so granting camera alone on
        // API 28 still counts as a refusal.
        if (requestCode == 10) {
            if (hasPermissions()) {
                startCamera()
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.nc_camera_select_no_permission),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    private fun startCamera() {
        cameraController.startCamera(captureMode, lensFacing, flashMode) {
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): CameraTakePhotoBinding =
        CameraTakePhotoBinding.inflate(inflater)

    /**
     * True only if every listed permission is granted.
     */
    private fun hasPermissions() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun initBinding(binding: CameraTakePhotoBinding, savedInstanceState: Bundle?) {
        takePhotoBinding = binding
        editType = intent.getIntExtra("edit_type", 0)
        binding.takePhotoButton.setOnClickListener {
            cameraController.takePicture({
            }, {
                // Save the captured photo, then open the editor or report failure
                scope.launch {
                    val sharedPhoto = MediaRepository.savePhoto(this@TakePhotoActivity, it)
                    if (sharedPhoto != null) {
                        PhotoEditActivity.start(this@TakePhotoActivity, sharedPhoto, editType, true)
                    } else {
                        ToastUtils.showToast(R.string.nc_camera_works_failure)
                    }
                    // Runs after both branches, so the activity closes whether or not the save
                    // succeeded.
                    finish()
                }
            })
        }
        binding.previewView.setGrid(GridMode.DRAW_PHI)
        if (hasPermissions()) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(
                this,
                REQUIRED_PERMISSIONS,
                10
            )
        }
    }

}
