/*
 * Loads one photo into a ClippingImageView, lets the user pick a crop ratio or rotate and flip the
 * image, and returns the cropped result from getBitmap. onBindingCreated decodes the photo from
 * the arguments into sourceBitmap. It wires five ratio buttons to the CropRatio handlers and four
 * rotation buttons to local handlers, and lets a radio group swap the crop and rotation panels.
 * Each rotate or flip replaces sourceBitmap and redisplays it. Instances come from newInstance,
 * which stores the photo under the key onBindingCreated reads.
 */
package app.crop.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.os.BundleKt;

import java.util.Objects;

import noncommercial.camerax.PhotoGenerator;
import app.camerax.binding.CropLayoutBinding;
import app.media.model.Photo;
import app.media.util.PhotoUtils;

import app.core.util.common.BitmapUtils;
import app.view.ui.click.ThrottleClickKt;

import app.ui.base.BaseBindingFragment;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class CropRotateFragment extends BaseBindingFragment<CropLayoutBinding>
        implements PhotoGenerator {
    public static final Companion Companion = new Companion(null);

    /** Companion.newInstance in the static form the album's photo editor calls. */
    public static CropRotateFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }
    /**
     * Null until onBindingCreated runs. The rotate and flip handlers take it as their input, so
     * edits build on one another.
     */
    public Bitmap sourceBitmap;

    @Override
    public CropLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // The container argument is ignored; the layout is inflated from the inflater alone.
        return CropLayoutBinding.inflate(inflater);
    }

    @Override
    public void onBindingCreated(CropLayoutBinding binding, Bundle savedInstanceState) {
        try {
            // requireArguments throws IllegalStateException when no arguments were set, as happens
            // after a plain constructor call.
            Photo photo = (Photo) requireArguments().getParcelable("Photo");
            // A bundle without a Photo fails here with NullPointerException, which the catch below
            // rethrows.
            Objects.requireNonNull(photo);

            // Decode the photo and rotate it by the amount PhotoUtils reports
            sourceBitmap = PhotoUtils.rotate(
                    BitmapUtils.getBitmap(requireContext().getContentResolver().openInputStream(photo.getUri())),
                    PhotoUtils.getRotation(requireContext(), photo.getUri()));
            binding.clippingImageView.setImageBitmap(sourceBitmap);

            ThrottleClickKt.throttleClick(binding.button9_16, new CropRatio9x16Click(binding));

            ThrottleClickKt.throttleClick(binding.button4_3, new CropRatio4x3Click(binding));

            ThrottleClickKt.throttleClick(binding.button1_1, new CropRatio1x1Click(binding));

            ThrottleClickKt.throttleClick(binding.button3_4, new CropRatio3x4Click(binding));

            ThrottleClickKt.throttleClick(binding.button16_9, new CropRatio16x9Click(binding));

            binding.layoutTab.setOnCheckedChangeListener((group, checkedId) ->
                    toggleCropLayout(binding, group, checkedId));

            // The local classes capture the binding parameter, which is effectively final, and
            // reach the fragment's sourceBitmap through the enclosing instance.
            final class RotationLeftClick extends Lambda implements Function1 {
                RotationLeftClick() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    onClick((View) obj);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    // Rotates the current bitmap, not the decoded one, so two left clicks pass -90
                    // twice and compound.
                    sourceBitmap = PhotoUtils.rotate(sourceBitmap, -90);
                    binding.clippingImageView.setImageBitmap(sourceBitmap);
                }
            }
            ThrottleClickKt.throttleClick(binding.ratationLeft, new RotationLeftClick());

            final class RotationRightClick extends Lambda implements Function1 {
                RotationRightClick() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    onClick((View) obj);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    sourceBitmap = PhotoUtils.rotate(sourceBitmap, 90);
                    binding.clippingImageView.setImageBitmap(sourceBitmap);
                }
            }
            ThrottleClickKt.throttleClick(binding.ratationRight, new RotationRightClick());

            final class RotationVerticalClick extends Lambda implements Function1 {
                RotationVerticalClick() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    onClick((View) obj);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    // Passes the argument pair in the reverse order of RotationUpdownClick. As
                    // with the rotations, the result replaces sourceBitmap.
                    sourceBitmap = PhotoUtils.flip(sourceBitmap, -1, 1);
                    binding.clippingImageView.setImageBitmap(sourceBitmap);
                }
            }
            ThrottleClickKt.throttleClick(binding.ratationVertical, new RotationVerticalClick());

            final class RotationUpdownClick extends Lambda implements Function1 {
                RotationUpdownClick() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    onClick((View) obj);
                    return Unit.INSTANCE;
                }

                public final void onClick(View view) {
                    sourceBitmap = PhotoUtils.flip(sourceBitmap, 1, -1);
                    binding.clippingImageView.setImageBitmap(sourceBitmap);
                }
            }
            ThrottleClickKt.throttleClick(binding.ratationUpdown, new RotationUpdownClick());
        } catch (Throwable thrown) {
            // Writing throw lets the compiler see that this path ends. sneakyThrow throws before
            // it returns, so checked exceptions from openInputStream and the NullPointerException
            // above escape unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static final void toggleCropLayout(
            CropLayoutBinding binding,
            RadioGroup group,
            int checkedId
    ) {
        // Any id other than buttonCrop shows the rotation panel instead. That includes the -1 a
        // RadioGroup passes when its selection is cleared.
        if (checkedId == binding.buttonCrop.getId()) {
            binding.layoutCrop.setVisibility(View.VISIBLE);
            binding.layoutRotation.setVisibility(View.GONE);

        } else {
            binding.layoutCrop.setVisibility(View.GONE);
            binding.layoutRotation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Bitmap getBitmap() {
        // Crops the image currently shown, so the rotations and flips made so far are included,
        // using whatever crop mode the ratio buttons last set.
        return getBinding().clippingImageView.getCroppedBitmap();
    }

    // Rethrows checked exceptions (e.g. from openInputStream) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails. The declared RuntimeException
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {}

        public final CropRotateFragment newInstance(Photo photo) {
            CropRotateFragment fragment = new CropRotateFragment();
            // bundleOf packs the Parcelable Photo into the fragment arguments, which the framework
            // keeps when it recreates the fragment.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
