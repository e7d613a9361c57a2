package app.crop.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.os.BundleKt;

import java.util.Objects;

import app.camera.CroppedBitmapProvider;
import app.camerax.binding.CropLayoutBinding;
import app.camera.model.Photo;
import app.camera.util.PhotoUtils;

import common.media.bitmap.util.AppInitializer;
import common.ui.ext.view.ViewExtensions;

import app.ui.base.BaseBindingFragment;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the photo passed under "Photo" and lets the user pick a crop ratio, rotate or flip it;
 * getCroppedBitmap crops whatever is currently shown.
 */
public final class CropRotateFragment extends BaseBindingFragment<CropLayoutBinding>
        implements CroppedBitmapProvider {
    public static final Companion Companion = new Companion(null);
    /**
     * Each rotate or flip replaces this with its result and shows it, so edits build on one
     * another.
     */
    public Bitmap sourceBitmap;

    @Override
    public CropLayoutBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return CropLayoutBinding.inflate(inflater);
    }

    @Override
    public void onBindingCreated(CropLayoutBinding binding, Bundle savedInstanceState) {
        try {
            // The key must match the one newInstance writes; requireArguments throws if no
            // arguments were set.
            Photo photo = (Photo) requireArguments().getParcelable("Photo");
            // Fails here, before getUri, when no photo was stored.
            Objects.requireNonNull(photo);

            // Decode the photo and rotate it by the amount PhotoUtils reports
            sourceBitmap = AppInitializer.resultListener(
                    AppInitializer.getBitmap(requireContext().getContentResolver().openInputStream(photo.getUri())),
                    PhotoUtils.getRotationAmount(requireContext(), photo.getUri()), 0F, 0f, true);
            binding.cropView.setImageBitmap(sourceBitmap);

            // Mask 1 makes the Kotlin default bridge ignore the passed 0L and use the declared
            // default.
            ViewExtensions.onClick$default(binding.button916, 0L, new CropRatio9x16Click(binding), 1, null);

            ViewExtensions.onClick$default(binding.button43, 0L, new CropRatio4x3Click(binding), 1, null);

            ViewExtensions.onClick$default(binding.button11, 0L, new CropRatio1x1Click(binding), 1, null);

            ViewExtensions.onClick$default(binding.button34, 0L, new CropRatio3x4Click(binding), 1, null);

            ViewExtensions.onClick$default(binding.button169, 0L, new CropRatio16x9Click(binding), 1, null);

            // Only radioCrop shows the crop panel; any other checked id shows the rotation panel.
            binding.radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                    toggleCropLayout(binding, group, checkedId));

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
                    // Quarter turns add up: two lefts then two rights restore the starting
                    // orientation.
                    sourceBitmap = PhotoUtils.rotateImage(sourceBitmap, -90);
                    binding.cropView.setImageBitmap(sourceBitmap);
                }
            }
            ViewExtensions.onClick$default(binding.ratationLeft, 0L, new RotationLeftClick(), 1, null);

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
                    sourceBitmap = PhotoUtils.rotateImage(sourceBitmap, 90);
                    binding.cropView.setImageBitmap(sourceBitmap);
                }
            }
            ViewExtensions.onClick$default(binding.ratationRight, 0L, new RotationRightClick(), 1, null);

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
                    // Mirror factors -1, 1 here; RotationUpdownClick uses the opposite pair.
                    sourceBitmap = PhotoUtils.reverseImage(sourceBitmap, -1, 1);
                    binding.cropView.setImageBitmap(sourceBitmap);
                }
            }
            ViewExtensions.onClick$default(binding.ratationVertical, 0L, new RotationVerticalClick(), 1, null);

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
                    sourceBitmap = PhotoUtils.reverseImage(sourceBitmap, 1, -1);
                    binding.cropView.setImageBitmap(sourceBitmap);
                }
            }
            ViewExtensions.onClick$default(binding.ratationUpdown, 0L, new RotationUpdownClick(), 1, null);
        } catch (Throwable thrown) {
            // Stops setup at the first failure, so later listeners stay unattached; the return
            // type only lets this be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Exactly one of the two panels is visible afterwards; group is unused.
     */
    public static final void toggleCropLayout(
            CropLayoutBinding binding,
            RadioGroup group,
            int checkedId
    ) {
        if (checkedId == binding.radioCrop.getId()) {
            binding.layoutCrop.setVisibility(View.VISIBLE);
            binding.layoutRotation.setVisibility(View.GONE);

        } else {
            binding.layoutCrop.setVisibility(View.GONE);
            binding.layoutRotation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Bitmap getCroppedBitmap() {
        // Crops the rotated or flipped bitmap, since every edit is pushed into cropView.
        return getBinding().cropView.getCroppedBitmap();
    }

    // Rethrows checked exceptions (e.g. from openInputStream) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {}

        /**
         * Stores the photo under the key onBindingCreated reads.
         */
        public final CropRotateFragment newInstance(Photo photo) {
            CropRotateFragment fragment = new CropRotateFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        /**
         * The marker is ignored; this delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
