/*
 * Runs a camera screen that connects on-screen controls to a CameraController and the preview
 * view. Four spinners pick lens facing, flash, capture mode and grid, and store the choice in
 * lateinit fields. Picking a facing, flash or mode restarts the camera, while picking a grid only
 * redraws the overlay. restartCamera passes mode, facing and flash to the controller and shows or
 * hides the zoom slider based on the state it gets back. All three fields must be set before
 * restartCamera runs, so onBindingCreated assigns them before it checks permissions and starts the
 * camera.
 */
package lorvivan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.widget.QMUISlider
import com.skydoves.colorpickerview.ColorPickerView

import app.camera.R
import app.camera.preview.CameraController
import app.camera.preview.model.CaptureMode
import app.camera.preview.model.FlashMode
import com.otaliastudios.cameraview.controls.Grid as GridMode
import app.camera.preview.model.LensFacing

import app.ui.base.BaseBindingActivity

import app.camerax.binding.CameraActivityBinding

import app.view.ui.click.throttleClick as throttleClicks
import com.skydoves.colorpickerview.ColorEnvelope
import lib.colorpicker.dialog.AlertDialogEnvelope

class CameraActivity : BaseBindingActivity<CameraActivityBinding>() {

  /**
   * The preview is fetched through a lambda, so the binding is looked up only when the controller
   * asks for it, not when this field is created.
   */
  private val cameraController = CameraController(this, this) { requireBinding().preview }
  /**
   * These are read by restartCamera and the grid listener. Reading one before onBindingCreated
   * assigns it throws UninitializedPropertyAccessException.
   */
  private lateinit var mode: CaptureMode
  private lateinit var flash: FlashMode
  private lateinit var facing: LensFacing
  private lateinit var grid: GridMode

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray,
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The value 10 matches the request code used in onBindingCreated, and other codes are ignored
    // here. The grant is re-checked with hasPermissions instead of reading grantResults, so one
    // missing permission is enough to show the toast and close the screen.
    if (requestCode == 10) {
      if (hasPermissions()) {
        restartCamera()
      } else {
        Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show()
        finish()
      }
    }
  }

  override fun onBindingCreated(binding: CameraActivityBinding, savedInstanceState: Bundle?) {
    // Typical view clicks
    binding.imageCaptureButton.setOnClickListener(::onSettingsClick)
    // The image capture button above goes to onSettingsClick, which takes a photo. This button
    // toggles video recording.
    binding.videoCaptureButton.setOnClickListener(::onCaptureClick)
    binding.galleryButton
        .throttleClicks {
          startActivity(
              Intent(
                  this,
                  MediaPagerActivity::class.java,
              ),
          )
        }

    // Configure the grid.
    binding.preview.setGrid(GridMode.DRAW_PHI)

    // Configure the zoom slider
    binding.slider.setCallback(
        object : QMUISlider.Callback {
          override fun onProgressChange(
              slider: QMUISlider,
              progress: Int,
              max: Int,
              fromUser: Boolean,
          ) {
            // The slider position becomes a zoom fraction, so progress 25 of max 100 gives 0.25.
            // fromUser is not checked, so any progress change reaches the controller.
            cameraController.setZoom(progress.toFloat() / max)
          }
          // The zoom only follows onProgressChange, and every other slider event does nothing.
          override fun onTouchUp(slider: QMUISlider, progress: Int, max: Int) = Unit
          override fun onStartMoving(slider: QMUISlider, progress: Int, max: Int) = Unit
          override fun onTouchDown(
              slider: QMUISlider,
              progress: Int,
              max: Int,
              fromUser: Boolean,
          ) = Unit

          override fun onStopMoving(slider: QMUISlider, progress: Int, max: Int) = Unit

          override fun onLongTouch(slider: QMUISlider, progress: Int, max: Int) = Unit
        },
    )

    // Implement camera/config actions
    binding.facingSpinner.apply {
      // Every LensFacing constant is listed in declaration order, so a spinner position equals the
      // constant's ordinal. The listener and the initial assignment rely on this when they index
      // values().
      adapter =
          object : ArrayAdapter<LensFacing>(
              this@CameraActivity,
              android.R.layout.simple_list_item_1,
              android.R.id.text1,
              LensFacing.values().toList(),
          ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup,
            ): View {
              // Drop-down rows get black text. The cast works because simple_list_item_1 supplies
              // the text1 TextView.
              return super.getDropDownView(position, convertView, parent).apply {
                (findViewById<View?>(android.R.id.text1) as TextView).setTextColor(Color.BLACK)
              }
            }
          }
      onItemSelectedListener =
          object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
              // Changing the lens facing needs a full camera restart.
              facing = LensFacing.values()[position]
              restartCamera()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
          }
      // Takes the current selection now, which is 0 for a newly set adapter, so facing holds a
      // value before the first selection callback or the startup restartCamera.
      facing = LensFacing.values()[selectedItemPosition]
    }
    binding.flashSpinner.apply {
      adapter =
          object : ArrayAdapter<FlashMode>(
              this@CameraActivity,
              android.R.layout.simple_list_item_1,
              android.R.id.text1,
              FlashMode.values().toList(),
          ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup,
            ): View {
              return super.getDropDownView(position, convertView, parent).apply {
                (findViewById<View?>(android.R.id.text1) as TextView).setTextColor(Color.BLACK)
              }
            }
          }
      onItemSelectedListener =
          object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
              flash = FlashMode.values()[position]
              restartCamera()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
          }
      // Sets flash now for the same reason as facing.
      flash = FlashMode.values()[selectedItemPosition]
    }
    binding.modeSpinner.apply {
      adapter =
          object : ArrayAdapter<CaptureMode>(
              this@CameraActivity,
              android.R.layout.simple_list_item_1,
              android.R.id.text1,
              CaptureMode.values().toList(),
          ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup,
            ): View {
              return super.getDropDownView(position, convertView, parent).apply {
                (findViewById<View?>(android.R.id.text1) as TextView).setTextColor(Color.BLACK)
              }
            }
          }
      onItemSelectedListener =
          object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
              mode = CaptureMode.values()[position]
              restartCamera()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
          }
      // mode is the last field restartCamera needs, and this line sets it.
      mode = CaptureMode.values()[selectedItemPosition]
    }
    binding.gridSpinner.apply {
      adapter =
          object : ArrayAdapter<GridMode>(
              this@CameraActivity,
              android.R.layout.simple_list_item_1,
              android.R.id.text1,
              GridMode.values().toList(),
          ) {
            override fun getDropDownView(
                position: Int,
                convertView: View?,
                parent: ViewGroup,
            ): View {
              return super.getDropDownView(position, convertView, parent).apply {
                (findViewById<View?>(android.R.id.text1) as TextView).setTextColor(Color.BLACK)
              }
            }
          }
      onItemSelectedListener =
          object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
              // The grid is only an overlay on the preview, so it is applied directly with no
              // camera restart.
              grid = GridMode.values()[position]
              binding.preview.setGrid(grid)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
          }
      grid = GridMode.values()[selectedItemPosition]
      // This replaces the DRAW_PHI grid set earlier with the spinner's current choice.
      binding.preview.setGrid(grid)
    }
    binding.gridColorPicker.throttleClicks {
      // Opens a color picker dialog. Select applies the chosen color to the preview grid, and
      // Cancel only dismisses.
      AlertDialogEnvelope(this@CameraActivity).apply {
        setTitle(getString(R.string.nc_camerax_color_picker_dialog_title))
        setTag("noncommercial.camerax.camera.ui.CameraActivity.ColorPickerDialog")
        setPositiveButton(getString(R.string.nc_camerax_select)) { envelope: ColorEnvelope, fromUser: Boolean ->
          binding.applyGridColor(envelope, fromUser)
        }
        setNegativeButton(getString(R.string.nc_camerax_cancel)) { dialog, _ -> dialog.dismiss() }
        setView(ColorPickerView(this@CameraActivity))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setPadding(12)
        // The picker starts at the preview's current grid color, so the dialog opens on the color
        // already in use.
        colorPickerView.setInitialColor(binding.preview.gridColor)
      }.show()
    }

    // Start the camera, or ask for the missing permissions first.
    if (hasPermissions()) {
      // Permissions are already held, so the camera starts at once. Otherwise the start waits for
      // onRequestPermissionsResult.
      restartCamera()
    } else {
      ActivityCompat.requestPermissions(this, permissions, 10)
    }
  }

  override fun inflate(inflater: LayoutInflater): CameraActivityBinding
      = CameraActivityBinding.inflate(inflater)

  private fun onCaptureClick(@Suppress("UNUSED_PARAMETER") view: View) {
    // The first callback disables the button. The second relabels it "stop" and enables it again.
    // The third ignores its argument, relabels it "start" and enables it again.
    cameraController.toggleRecording(
        {
          requireBinding().videoCaptureButton.isEnabled = false
        },
        {
          requireBinding().videoCaptureButton.apply {
            setText(getString(R.string.nc_camerax_stop_capture))
            isEnabled = true
          }
        },
        { _ ->
          requireBinding().videoCaptureButton.apply {
            setText(getString(R.string.nc_camerax_start_capture))
            isEnabled = true
          }
        },
    )
  }

  private fun onSettingsClick(@Suppress("UNUSED_PARAMETER") view: View) {
    // Both photo callbacks are empty, so the result of the capture is ignored here.
    cameraController.takePhoto({}, { _ -> })
  }

  /**
   * Written as a binding extension so that preview means binding.preview. fromUser is not used.
   */
  private fun CameraActivityBinding.applyGridColor(
      envelope: ColorEnvelope,
      @Suppress("UNUSED_PARAMETER") fromUser: Boolean,
  ) {
    preview.setGridColor(envelope.getColor())
  }

  private fun hasPermissions(): Boolean {
    // Returns true only when every entry in the companion list is granted. An empty list would
    // return true.
    return permissions.all {
      ContextCompat.checkSelfPermission(baseContext, it) == PackageManager.PERMISSION_GRANTED
    }
  }

  private fun restartCamera() {
    // Each spinner change starts the camera again with the current mode, facing and flash.
    cameraController.startCamera(mode, facing, flash) { state ->
      if (state.isZoomSupported) {
        requireBinding().slider.apply {
          visibility = View.VISIBLE
          // Turns the controller's zoom fraction into slider ticks. For example, 0.5 with 100
          // ticks gives 50, and toInt truncates, so 0.999 gives 99.
          setCurrentProgress(((state.zoomFraction * tickCount).toInt()))
        }
      } else {
        requireBinding().slider.apply {
          // GONE hides the slider and frees its space when the camera state reports no zoom
          // support.
          visibility = View.GONE
        }
      }
    }
  }

  companion object {

    /**
     * Built once, when the class loads. Camera and audio are always requested, and
     * WRITE_EXTERNAL_STORAGE is added only on API 28 (P) or lower.
     */
    private val permissions = mutableListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
    )
      .apply {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
          add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
      }
      .toTypedArray()
  }

}
