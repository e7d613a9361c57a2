/*
 * Shows a photo for drawing on. It decodes the photo passed in its arguments, runs it through a
 * processor and an orientation matrix, and hands the result to CasualWaterUtil together with the
 * binding's canvas view. Two seek bars and two toggle buttons switch between a colored brush pen
 * and an eraser pen. Each change decodes a stamp drawable at a sample size taken from its bar and
 * passes it to CasualWaterUtil.setPen. casualWaterUtil is lateinit, so it must be set in
 * onBindingCreated before any update method or the bitmap property runs.
 */
package app.graffiti.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View.GONE;
import android.view.View.VISIBLE;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.os.bundleOf;

import com.skydoves.colorpickerview.ColorPickerView;

import app.graffiti.IGraffitiView;
import app.graffiti.model.Photo;
import app.graffiti.pen.Pen;
import app.graffiti.util.PhotoUtils.getMatrix;
import app.graffiti.R as GraffitiR;

import base.ui.common.fragment.BaseFragment;

import com.camera.graffiti.R;
import com.camera.graffiti.databinding.NcCameraGraffitiUiFragmentGraffitiBinding;
import com.toolkit.util.common.BitmapUtils.getBitmap;
import com.toolkit.util.common.BitmapUtils.resultListener;
import com.toolkit.util.common.showToast;
import com.widget.colorpicker.ColorPickerDialogBuilder;
import com.widget.colorpicker.listener.ColorSelectedListener;

import drawing.BitmapProcessor.DEFAULT;
import drawing.CasualWaterUtil;

import kotlin.properties.Delegates;

/**
 * Acts as the listener for both seek bars and tells them apart by view id in onProgressChanged.
 */
class GraffitiFragment : SeekBar.OnSeekBarChangeListener, IGraffitiView,
    BaseFragment<NcCameraGraffitiUiFragmentGraffitiBinding>() {
    /**
     * Null until onBindingCreated runs; onProgressChanged reads the bar ids through it.
     */
    private var currentBinding: NcCameraGraffitiUiFragmentGraffitiBinding? = null

    /**
     * The notNull delegate throws if this is read before its first assignment, which happens only
     * once the photo has loaded.
     */
    var brushColor by Delegates.notNull<Int>()

    /**
     * Each size is 10 minus its bar's progress and is used directly as BitmapFactory inSampleSize.
     */
    private var brushSize = 0
    private var eraserSize = 0
    private lateinit var casualWaterUtil: CasualWaterUtil
    /**
     * Reads through to casualWaterUtil, so it works only after the photo has loaded in
     * onBindingCreated.
     */
    override val bitmap: Bitmap
        get() = casualWaterUtil.bitmap

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NcCameraGraffitiUiFragmentGraffitiBinding {
        return NcCameraGraffitiUiFragmentGraffitiBinding.inflate(inflater)
    }

    override fun onBindingCreated(binding: NcCameraGraffitiUiFragmentGraffitiBinding, savedInstanceState: Bundle?) {
        currentBinding = binding
        // The key matches the one newInstance writes, and a missing argument throws here.
        val photo = requireArguments().getParcelable<Photo>("Photo")!!

        activity?.let {
            val bitmap = try {
                // Any exception from opening, decoding or processing shows a toast and finishes
                // the activity. The return leaves onBindingCreated before any controls are set up.
                DEFAULT.process(getBitmap(it.contentResolver.openInputStream(photo.uri)))
            } catch (e: Exception) {
                "图片出错了，请重试".showToast()
                it.finish();    //关闭当前页面
                return
            }
            val matrix = getMatrix(it, photo.uri)

            // A null result from resultListener is treated the same as a decode failure.
            resultListener(bitmap, matrix, 0f, 0f, true).also { graffitiResult ->
                if (graffitiResult == null) {
                    "图片出错了，请重试".showToast()
                    it.finish()    //关闭当前页面
                    return
                } else {
                    casualWaterUtil = CasualWaterUtil(it, binding.canvasView, graffitiResult)
                    // This default is also the colour the picker opens with the first time.
                    brushColor = ContextCompat.getColor(it, R.color.nc_camera_color_5d5d5d)
                    binding.colorPreview.setOnClickListener { view ->
                        ColorPickerDialogBuilder(it).apply {
                            setTitle(getString(R.string.nc_camera_set_color))
                            setTag("noncommercial.camerax.graffiti.ui.GraffitiFragment.ColorPickerDialog")
                            setPositiveButton(
                                getString(R.string.nc_camera_sure),
                                ColorSelectedListener { envelope, fromUser ->
                                    brushColor = envelope.color
                                    updateBrushBitmap()
                                    binding.colorPreview.setBackgroundColor(brushColor)
                                }
                            )
                            setNegativeButton(
                                getString(R.string.nc_camera_cancel)
                            ) { dialogInterface: DialogInterface, i: Int ->
                                dialogInterface.dismiss()
                            }
                            setColorPickerView(ColorPickerView(it))
                            setCancelable(true)
                            setCanceledOnTouchOutside(true)
                            setPadding(32)
                            // Opening at the current brushColor makes the picker show the last
                            // choice again.
                            colorPickerView.setInitialColor(brushColor)
                            show()
                        }
                    }
                }
            }
        }

        binding.brushSeekBar.setMax(10)
        binding.brushSeekBar.setProgress(5)
        binding.eraserSeekBar.setMax(10)
        binding.eraserSeekBar.setProgress(5)
        // Computed by hand because the listeners are attached only after setProgress, so
        // onProgressChanged does not fire for these starting values. Progress 5 gives size 5.
        brushSize = 10 - binding.brushSeekBar.progress
        eraserSize = 10 - binding.eraserSeekBar.progress
        binding.colorPreview.setBackgroundColor(brushColor)
        updateBrushBitmap()
        context?.let {
            // The brush starts out as the active tool, so its label is white and the eraser label
            // is dimmed.
            binding.brushButton.setTextColor(ContextCompat.getColor(it, R.color.nc_camera_color_white))
            binding.eraserButton.setTextColor(ContextCompat.getColor(it, R.color.nc_camera_color_99FFFFFF))
        }

        binding.brushSeekBar.setOnSeekBarChangeListener(this@GraffitiFragment)
        binding.eraserSeekBar.setOnSeekBarChangeListener(this@GraffitiFragment)

        // Reinstalls the brush pen with its current size and colour, since the eraser may have
        // replaced it in CasualWaterUtil.
        binding.brushButton.setOnClickListener {
            updateBrushBitmap()
            context?.let {
                binding.brushButton.setTextColor(ContextCompat.getColor(it, R.color.nc_camera_color_white))
                binding.eraserButton.setTextColor(ContextCompat.getColor(it, R.color.nc_camera_color_99FFFFFF))
            }
            binding.brushLayout.visibility = VISIBLE
            binding.eraserLayout.visibility = GONE
        }

        binding.eraserButton.setOnClickListener {
            updateEraserBitmap()
            context?.let {
                binding.eraserButton.setTextColor(ContextCompat.getColor(it, R.color.nc_camera_color_white))
                binding.brushButton.setTextColor(ContextCompat.getColor(it, R.color.nc_camera_color_99FFFFFF))
            }
            binding.brushLayout.visibility = GONE
            binding.eraserLayout.visibility = VISIBLE
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Runs for user drags and for programmatic changes after the listener is attached. Bars other
     * than the two bound ones are ignored.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val seekBarId = seekBar.id
        // A higher progress gives a smaller inSampleSize, and so a larger pen
        if (seekBarId == currentBinding?.brushSeekBar?.id) {
            // Progress 10 gives 0, which the decoder treats like 1, meaning full size. Progress 0
            // gives 10.
            brushSize = 10 - progress
            updateBrushBitmap()
        } else if (seekBarId == currentBinding?.eraserSeekBar?.id) {
            eraserSize = 10 - progress
            updateEraserBitmap()
        }
    }


    fun updateBrushBitmap() {
        val options = BitmapFactory.Options()
        // The decoder rounds values that are not a power of two down to one. For example, size 5
        // becomes 4, so the stamp is a quarter of the width and height, and size 3 becomes 2.
        options.inSampleSize = brushSize
        val bp = BitmapFactory.decodeResource(resources, GraffitiR.drawable.nc_camerax_brush, options)
        casualWaterUtil.setPen(Pen.Type.PEN_WATER, bp, brushColor)
    }

    fun updateEraserBitmap() {
        val options = BitmapFactory.Options()
        options.inSampleSize = eraserSize
        val bp = BitmapFactory.decodeResource(resources, GraffitiR.drawable.nc_camerax_eraser, options)
        // The eraser passes a fixed colour constant instead of brushColor.
        casualWaterUtil.setPen(Pen.Type.PEN_ERASER, bp, -0x524743)
    }


    companion object {
        /**
         * Writes the "Photo" argument that onBindingCreated requires.
         */
        fun newInstance(photo: Photo): GraffitiFragment {
            val fragment = GraffitiFragment()
            fragment.arguments = bundleOf("Photo" to photo)
            return fragment
        }
    }

}
