/*
 * Draws over a photo: the Photo in the arguments is decoded from its content URI and rotated by
 * its stored rotation. It is then handed, with the draw view, to a WaterPaintUtil that does the
 * painting. Both seek bars, the brush and eraser buttons and the color dialog lead to updateBrush
 * or updateEraser, which decode a pen bitmap scaled by the current size and make it
 * WaterPaintUtil's active pen. The brush color lives in a not-null delegate that must be set
 * before it is read, and waterPaintUtil must exist before any pen update or getBitmap call, so
 * onBindingCreated has to run first. getBitmap hands the painted result to callers through
 * PhotoGenerator.
 */
package noncommercial.camerax.graffiti.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import com.skydoves.colorpickerview.ColorPickerView;

import noncommercial.camerax.PhotoGenerator;
import noncommercial.camerax.R;
import app.camerax.binding.FragmentGraffitiBinding;
import noncommercial.camerax.graffiti.WaterPaintUtil;
import app.paint.pen.PenType;
import app.media.model.Photo;
import app.media.util.PhotoUtils;

import app.ui.base.BaseBindingFragment;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import com.skydoves.colorpickerview.ColorEnvelope;
import lib.colorpicker.dialog.AlertDialogEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import app.core.util.common.BitmapUtils;
import app.view.ui.click.ThrottleClickKt;

/**
 * Lets the user draw over a photo with a water brush or an eraser.
 *
 * @see PhotoUtils
 * @see BitmapProvider
 */
public final class GraffitiFragment extends BaseBindingFragment<FragmentGraffitiBinding> implements SeekBar.OnSeekBarChangeListener, PhotoGenerator {

    /**
     * Holds the property reference that the brush color delegate's getValue and setValue receive;
     * index 0 is the brushColor property built in the static block.
     */
    public static final KProperty<Object>[] delegatedProperties;
    public static final Companion companion;
    
    /**
     * Starts unset; reading brushColor before any setBrushColor call makes the not-null delegate
     * throw IllegalStateException, which is why onBindingCreated sets a default color before its
     * first updateBrush.
     */
    public final ReadWriteProperty brushColorDelegate = Delegates.INSTANCE.notNull();
    /**
     * Sample-size divisor for decoding the brush bitmap, kept as 10 minus the brush seek bar
     * progress, so a larger progress gives a smaller divisor and a larger brush; eraserSize
     * follows the same rule for the eraser bar.
     */
    public int brushSize;
    public int eraserSize;
    /**
     * Created in onBindingCreated; until then updateBrush, updateEraser and getBitmap throw an
     * uninitialized-property exception.
     */
    public WaterPaintUtil waterPaintUtil;

    /** companion.newInstance in the static form the photo editors call. */
    public static GraffitiFragment newInstance(Photo photo) {
        return companion.newInstance(photo);
    }

    static {
        // Builds the single mutable property reference passed to the brush color delegate and
        // creates the companion that newInstance forwards to.
        KProperty<Object>[] properties = new KProperty[1];
        MutablePropertyReference1Impl brushColorProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(GraffitiFragment.class), "brushColor", "getBrushColor()I");
        Reflection.mutableProperty1(brushColorProperty);
        properties[0] = brushColorProperty;
        delegatedProperties = properties;
        companion = new Companion(null);
    }

    /**
     * These static accessors let the color dialog's static callback reach the fragment's brush
     * color and pen updates.
     */
    public static final int brushColorOf(GraffitiFragment fragment) {
        return fragment.getBrushColor();
    }

    public static final void updateEraserOf(GraffitiFragment fragment) {
        fragment.updateEraser();
    }

    public static final void setBrushColorOf(GraffitiFragment fragment, int value) {
        fragment.setBrushColor(value);
    }

    public static final void updateBrushOf(GraffitiFragment fragment) {
        fragment.updateBrush();
    }

    /**
     * Only stores the value; the pen is not refreshed, so callers must call updateBrush afterwards
     * for the new color to take effect.
     */
    public final void setBrushColor(int value) {
        this.brushColorDelegate.setValue(this, delegatedProperties[0], value);
    }

    /**
     * Unboxes the delegate's stored value; throws if setBrushColor has never run.
     */
    public final int getBrushColor() {
        return ((Number) this.brushColorDelegate.getValue(this, delegatedProperties[0])).intValue();
    }

    @Override
    public FragmentGraffitiBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentGraffitiBinding inflate = FragmentGraffitiBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void onBindingCreated(final FragmentGraffitiBinding binding, Bundle savedInstanceState) {
        // checked exceptions (e.g. from openInputStream) are passed on unchanged
        try {
            Intrinsics.checkNotNullParameter(binding, "binding");

            // read Photo Bitmap Information.
            Photo parcelable = this.requireArguments().getParcelable("Photo");
            Intrinsics.checkNotNull(parcelable);
            Uri uri = parcelable.getUri();
            // openInputStream can throw a checked FileNotFoundException, which the surrounding
            // catch rethrows unchanged through sneakyThrow.
            Bitmap decoded = BitmapUtils.getBitmap(this.requireContext().getContentResolver().openInputStream(uri));
            // portrait and landscape mode Photo Bitmap Information.
            int rotateValue = PhotoUtils.getRotation(this.requireContext(), uri);

            Bitmap bitmap = PhotoUtils.rotate(decoded, rotateValue);
            // Must be created before updateBrush below, which reads this field and throws if it is
            // still null.
            this.waterPaintUtil = new WaterPaintUtil(this.requireContext(), binding.drawView, bitmap);
            // Both bars run from 0 to 10 and start at 5, so each size starts at 10 - 5 = 5.
            binding.seekbarBrush.setMax(10);
            binding.seekbarBrush.setProgress(5);
            binding.seekbarEraser.setMax(10);
            binding.seekbarEraser.setProgress(5);
            this.brushSize = 10 - binding.seekbarBrush.getProgress();
            this.eraserSize = 10 - binding.seekbarEraser.getProgress();
            // Set before the first updateBrush, since updateBrush reads the color through the
            // not-null delegate.
            this.setBrushColor(ContextCompat.getColor(this.requireContext(), R.color.nc_camerax_color_5d5d5d));
            binding.brushViewColor.setBackgroundColor(this.getBrushColor());
            this.updateBrush();
            // Listeners are attached after the initial setProgress calls, so those calls do not
            // reach onProgressChanged or trigger extra pen updates.
            binding.seekbarBrush.setOnSeekBarChangeListener(this);
            binding.seekbarEraser.setOnSeekBarChangeListener(this);
            RadioButton brushButton = binding.buttonBrush;
            Intrinsics.checkNotNullExpressionValue(brushButton, "binding.buttonBrush");
            final class BrushClick extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    onClick((View) o);
                    return Unit.INSTANCE;
                }

                public final void onClick(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Reapplies the brush pen with the current size and color, shows the brush
                    // controls and hides the eraser bar.
                    GraffitiFragment.this.updateBrush();
                    View view = binding.brushLayout;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.brushLayout");
                    view.setVisibility(View.VISIBLE);
                    view = binding.seekbarEraser;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarEraser");
                    view.setVisibility(View.GONE);
                }

                public BrushClick() {
                    super(1);
                }
            }
            ThrottleClickKt.throttleClick(brushButton, new BrushClick());
            RadioButton eraserButton = binding.buttonEraser;
            Intrinsics.checkNotNullExpressionValue(eraserButton, "binding.buttonEraser");
            final class EraserClick extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    onClick((View) o);
                    return Unit.INSTANCE;
                }

                public final void onClick(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Reapplies the eraser pen with the current eraser size, hides the brush
                    // controls and shows the eraser bar.
                    GraffitiFragment.this.updateEraser();
                    View view = binding.brushLayout;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.brushLayout");
                    view.setVisibility(View.GONE);
                    view = binding.seekbarEraser;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarEraser");
                    view.setVisibility(View.VISIBLE);
                }

                public EraserClick() {
                    super(1);
                }
            }
            ThrottleClickKt.throttleClick(eraserButton, new EraserClick());
            View colorView = binding.brushViewColor;
            Intrinsics.checkNotNullExpressionValue(colorView, "binding.brushViewColor");
            final class ColorClick extends Lambda implements Function1 {
                public static final void onColorPicked(GraffitiFragment fragment, FragmentGraffitiBinding binding, ColorEnvelope dialog, boolean fromUser) {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(binding, "$binding");
                    // Stores the picked color before updateBrushOf, which reads it to build the
                    // new pen, then repaints the swatch to match.
                    setBrushColorOf(fragment, dialog.getColor());
                    updateBrushOf(fragment);
                    binding.brushViewColor.setBackgroundColor(brushColorOf(fragment));
                }

                public static final void onCancelClicked(DialogInterface dialog, int which) {
                    // Cancel only closes the dialog; the brush color and pen stay as they were.
                    dialog.dismiss();
                }

                @Override
                public Object invoke(Object o) {
                    onClick((View) o);
                    return Unit.INSTANCE;
                }

                public final void onClick(View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // add color picker dialog
                    AlertDialogEnvelope builder = new AlertDialogEnvelope(requireActivity());
                    builder.setTitle(GraffitiFragment.this.getString(R.string.nc_camerax_color_picker_dialog_title));
                    builder.setTag("noncommercial.camerax.graffiti.ui.GraffitiFragment.ColorPickerDialog");
                    builder.setPositiveButton(GraffitiFragment.this.getString(R.string.nc_camerax_select),
                            (ColorEnvelopeListener) (envelope, fromUser) -> onColorPicked(
                                    GraffitiFragment.this, binding, envelope, fromUser));
                    builder.setNegativeButton(GraffitiFragment.this.getString(R.string.nc_camerax_cancel),
                            ColorClick::onCancelClicked);
                    // Each click builds a new dialog with a new ColorPickerView; it can be
                    // cancelled by back press or by a touch outside.
                    builder.setView(new ColorPickerView(GraffitiFragment.this.requireContext()));
                    builder.setCancelable(true);
                    builder.setDismissOnTouchOutside(true);
                    builder.setPadding(12);

                    // start the picker from the current brush color
                    builder.getColorPickerView().setInitialColor(brushColorOf(GraffitiFragment.this));
                    builder.show();
                }

                public ColorClick() {
                    super(1);
                }
            }
            ThrottleClickKt.throttleClick(colorView, new ColorClick());
        } catch (Throwable throwable) {
            // sneakyThrow never actually returns; it rethrows the original Throwable, so checked
            // exceptions leave onBindingCreated without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Both seek bars share this listener, so the view id decides which size changes; for
        // example progress 8 on the brush bar gives brushSize 10 - 8 = 2.
        int id = seekBar.getId();
        if (id == ((FragmentGraffitiBinding)this.getBinding()).seekbarBrush.getId()) {
            this.brushSize = 10 - progress;
            this.updateBrush();
        } else if (id == ((FragmentGraffitiBinding)this.getBinding()).seekbarEraser.getId()) {
            this.eraserSize = 10 - progress;
            this.updateEraser();
        }

    }

    /**
     * Only progress changes matter here; the start and end of a touch need no action.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final void updateBrush() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory treats values of 1 or less as 1, so progress 10 (size 0) decodes the
        // drawable at full size, while lower progress values give larger divisors and a smaller
        // decoded brush.
        options.inSampleSize = this.brushSize;
        Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.nc_camerax_brush, options);
        WaterPaintUtil paintUtil = this.waterPaintUtil;
        if (paintUtil == null) {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
            throw null;
        }

        // Replaces the active pen with the water pen, the scaled brush bitmap and the current
        // brush color.
        paintUtil.setPen(PenType.PEN_WATER, mBitmap, this.getBrushColor());
    }

    public final void updateEraser() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = this.eraserSize;
        Bitmap mBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.nc_camerax_eraser, options);
        WaterPaintUtil paintUtil = this.waterPaintUtil;
        if (paintUtil == null) {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
            throw null;
        }

        // The eraser always uses this fixed color value rather than the brush color.
        paintUtil.setPen(PenType.PEN_ERASER, mBitmap, -5392195);
    }

    @Override
    public Bitmap getBitmap() {
        WaterPaintUtil paintUtil = this.waterPaintUtil;
        if (paintUtil == null) {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
            throw null;
        }

        return paintUtil.getBrushBitmap();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the photo under the key "Photo" that onBindingCreated reads back; the photo is
         * the only argument the fragment receives.
         */
        public final GraffitiFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            GraffitiFragment fragment = new GraffitiFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        /**
         * The marker argument is ignored; this delegates to the no-argument constructor and is the
         * one the static block calls with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
