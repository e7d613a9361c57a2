/*
 * Builds a photo crop-and-rotate screen. It loads the Photo passed in its arguments, scales and
 * orients it, and shows it in a ClippingImageView. Ratio buttons set the crop frame, and the
 * rotate and flip buttons replace the shown bitmap. Through PhotoGenerator.getBitmap the host
 * reads back the cropped result. Companion.newInstance stores the Photo under the same "Photo" key
 * that onBindingCreated reads, so both must change together.
 */
package app.graffiti.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import java.util.Objects;

import lorvivan.ClippingImageView;

import noncommercial.camerax.PhotoGenerator;
import app.media.model.Photo;
import app.media.util.PhotoUtils;

import app.core.util.common.BitmapUtils;

import app.ui.R;
import app.ui.base.BaseBindingFragment;

import kotlin.Pair;

import app.ui.binding.CameraClipBinding;
import app.core.util.common.AppHost;

public final class CropFragment extends BaseBindingFragment<CameraClipBinding> implements PhotoGenerator {

    /**
     * Set in onBindingCreated; until then getBitmap returns null.
     */
    public CameraClipBinding binding;

    /**
     * The working image. Each rotate or flip builds a new bitmap from this one and stores it back,
     * so edits compose: two right rotations give 180 degrees.
     */
    public Bitmap currentBitmap;

    public static final Companion Companion = new Companion();

    /** Companion.newInstance in the static form the photo editor calls. */
    public static CropFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }

    @Override
    public void onBindingCreated(CameraClipBinding binding, Bundle savedInstanceState) {
        this.binding = binding;
        // The key must match the one written by Companion.newInstance; a missing Photo fails fast
        // at requireNonNull.
        Photo photo = requireArguments().getParcelable("Photo");
        Objects.requireNonNull(photo);
        Activity activity = getActivity();
        // With no activity nothing is decoded, currentBitmap stays as it was, and the null check
        // below handles it.
        if (activity != null) {
            Bitmap bitmap;
            try {
                // A failed stream open or decode lands in the catch, which shows a toast and
                // closes the activity before any view is touched.
                bitmap = BitmapUtils.getBitmap(activity.getContentResolver().openInputStream(photo.getUri()));
                bitmap = PhotoUtils.fit(bitmap);
            } catch (Exception e) {
                AppHost.showToast("图片出错了，请重试");
                activity.finish();
                return;
            }
            // Applies the rotation PhotoUtils reports for this uri, so the image is shown upright
            // before the user edits it.
            currentBitmap = PhotoUtils.rotate(bitmap, PhotoUtils.getRotation(activity, photo.getUri()));
        }
        // Catches a null from the utilities or a missing activity, closing the screen rather than
        // binding an empty view.
        if (currentBitmap == null) {
            AppHost.showToast("图片出错了，请重试");
            Activity ac = getActivity();
            if (ac != null) {
                ac.finish();
            }
            return;
        }
        binding.clippingImageView.setImageBitmap(currentBitmap);

        // Each ratio button only changes the crop frame's mode; the bitmap itself is untouched
        // until getBitmap crops it.
        binding.button9_16.setOnClickListener(
                v -> binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_9_16)
        );
        binding.button4_3.setOnClickListener(
                v -> binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_4_3)
        );
        binding.button1_1.setOnClickListener(
                v -> binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_1_1)
        );
        binding.button3_4.setOnClickListener(
                v -> binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_3_4)
        );
        binding.button16_9.setOnClickListener(
                v -> binding.clippingImageView.setCropMode(ClippingImageView.CropMode.RATIO_16_9)
        );
        // Show the crop panel or the rotation panel for the selected mode
        binding.layoutTab.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the crop tab shows the rotation panel, so only two panels
            // are supported.
            if (checkedId == binding.buttonCrop.getId()) {
                binding.layoutCrop.setVisibility(View.VISIBLE);
                binding.layoutRotation.setVisibility(View.GONE);
            } else {
                binding.layoutCrop.setVisibility(View.GONE);
                binding.layoutRotation.setVisibility(View.VISIBLE);
            }
        });
        // A checked tab is drawn in the white color and an unchecked one in the dimmer color;
        // getContext is null-checked because the fragment may be detached.
        binding.buttonCrop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Context ctx = getContext();
                if (ctx != null) {
                    binding.buttonCrop.setTextColor(ContextCompat.getColor(ctx, R.color.nc_camera_color_white));
                }
            } else {
                Context ctx = getContext();
                if (ctx != null) {
                    binding.buttonCrop.setTextColor(ContextCompat.getColor(ctx, R.color.nc_camera_color_99FFFFFF));
                }
            }
        });
        binding.buttonRotation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Context ctx = getContext();
                if (ctx != null) {
                    binding.buttonRotation.setTextColor(ContextCompat.getColor(ctx, R.color.nc_camera_color_white));
                }
            } else {
                Context ctx = getContext();
                if (ctx != null) {
                    binding.buttonRotation.setTextColor(ContextCompat.getColor(ctx, R.color.nc_camera_color_99FFFFFF));
                }
            }
        });
        binding.ratationLeft.setOnClickListener(
                v -> {
                    // The sign selects the turn direction; ratationRight below passes +90.
                    currentBitmap = PhotoUtils.rotate(currentBitmap, -90);
                    binding.clippingImageView.setImageBitmap(currentBitmap);
                }
        );
        binding.ratationRight.setOnClickListener(
                v -> {
                    currentBitmap = PhotoUtils.rotate(currentBitmap, 90);
                    binding.clippingImageView.setImageBitmap(currentBitmap);
                }
        );
        binding.ratationVertical.setOnClickListener(
                v -> {
                    // Passes -1 for the first axis factor and 1 for the second; flipUpDownButton
                    // passes them the other way round.
                    currentBitmap = PhotoUtils.flip(currentBitmap, -1, 1);
                    binding.clippingImageView.setImageBitmap(currentBitmap);
                }
        );
        binding.flipUpDownButton.setOnClickListener(
                v -> {
                    currentBitmap = PhotoUtils.flip(currentBitmap, 1, -1);
                    binding.clippingImageView.setImageBitmap(currentBitmap);
                }
        );
    }

    @Override
    public CameraClipBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // Inflates without a parent, so the layout's root layout params are not applied from a
        // container.
        return CameraClipBinding.inflate(inflater);
    }

    @Override
    public Bitmap getBitmap() {
        // Returns the crop of whatever bitmap the view holds now, so all rotations and flips made
        // so far are included.
        return binding != null && binding.clippingImageView != null
                ? binding.clippingImageView.getCroppedBitmap() : null;
    }

    public static final class Companion {
        public Companion() {
        }

        public final CropFragment newInstance(Photo photo) {
            CropFragment fragment = new CropFragment();
            // Wraps the single ("Photo", photo) pair in a Bundle so that the Photo survives
            // fragment re-creation.
            Bundle args = BundleKt.bundleOf(new Pair[]{kotlin.TuplesKt.to("Photo", photo)});
            fragment.setArguments(args);
            return fragment;
        }
    }
}
