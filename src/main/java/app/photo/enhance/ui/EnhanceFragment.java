/*
 * Lets the user tune the brightness, contrast and saturation of a photo passed in the arguments,
 * showing the result in the crop view. The photo is decoded from its content URI and rotated once
 * on creation. A radio group shows one seekbar at a time, and releasing a bar updates the
 * PhotoEnhancer and queues a render on a shared single-thread executor. The render replaces
 * sourceBitmap under the fragment's lock and posts the image to the UI thread, and getBitmap hands
 * that latest result to the PhotoGenerator caller.
 */
package app.photo.enhance.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.os.BundleKt;

import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import noncommercial.camerax.PhotoGenerator;
import app.camerax.binding.FragmentEnhanceBinding;
import app.photo.enhance.PhotoEnhancer;
import app.media.model.Photo;
import app.media.util.PhotoUtils;

import app.ui.base.BaseBindingFragment;

import kotlin.TuplesKt;

import app.core.util.common.BitmapUtils;

public final class EnhanceFragment extends BaseBindingFragment<FragmentEnhanceBinding> implements SeekBar.OnSeekBarChangeListener, PhotoGenerator {

    public volatile Bitmap sourceBitmap;

    /**
     * Static and single-threaded, so renders from every instance run one at a time in submission
     * order, and calls to enhance, which rewrite the PhotoEnhancer's matrices, never overlap.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PhotoEnhancer photoEnhance;

    @Override
    public FragmentEnhanceBinding inflateBinding(LayoutInflater inflater,
                                                 ViewGroup container) {
        FragmentEnhanceBinding binding = FragmentEnhanceBinding.inflate(inflater);

        return binding;
    }

    @Override
    public void onBindingCreated(FragmentEnhanceBinding binding,
                                 Bundle savedInstanceState) {
        // Must run first, because the image view and the PhotoEnhancer below both read
        // sourceBitmap.
        setLocalSourceBitmap();

        binding.cropImageView.setImageBitmap(sourceBitmap);
        binding.seekbarBrightness.setOnSeekBarChangeListener(this);
        binding.seekbarContrast.setOnSeekBarChangeListener(this);
        binding.seekbarSaturation.setOnSeekBarChangeListener(this);

        // The enhancer keeps this original decode as its source even after sourceBitmap is
        // replaced, so each render starts from the unedited photo.
        photoEnhance = new PhotoEnhancer(sourceBitmap);

        binding.tabLayout.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == binding.brightnessButton.getId()) {
                binding.seekbarBrightness.setVisibility(View.VISIBLE);
                binding.seekbarContrast.setVisibility(View.GONE);
                binding.seekbarSaturation.setVisibility(View.GONE);
            } else if (checkedId == binding.contrastButton.getId()) {
                binding.seekbarBrightness.setVisibility(View.GONE);
                binding.seekbarContrast.setVisibility(View.VISIBLE);
                binding.seekbarSaturation.setVisibility(View.GONE);
            } else if (checkedId == binding.saturationButton.getId()) {
                binding.seekbarBrightness.setVisibility(View.GONE);
                binding.seekbarContrast.setVisibility(View.GONE);
                binding.seekbarSaturation.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setLocalSourceBitmap() {
        // Reads the key that Factory.newInstance writes. A missing argument bundle makes
        // requireArguments throw.
        Photo photo = (Photo) requireArguments().getParcelable("Photo");
        Bitmap bitmap;
        try {
            bitmap = PhotoUtils.rotate(
                    BitmapUtils.getBitmap(
                            requireContext().getContentResolver().openInputStream(
                                    photo.getUri()
                            )),
                    PhotoUtils.getRotation(requireContext(), photo.getUri())
            );
        } catch (FileNotFoundException e) {
            // The helper throws before it can return, so this throw statement only lets the
            // compiler treat the branch as ending.
            throw sneakyThrow(e);
        }

        sourceBitmap = bitmap;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //no-op
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is read only here on release, so a drag queues one render rather than one per
        // progress step.
        int progressValue = seekBar.getProgress();

        int mode;

        int id = seekBar.getId();
        if (id == getBinding().seekbarBrightness.getId()) {
            photoEnhance.setBrightness(progressValue);
            mode = photoEnhance.MODE_BRIGHTNESS;
        } else if (id == getBinding().seekbarContrast.getId()) {
            photoEnhance.setContrast(progressValue);
            mode = photoEnhance.MODE_CONTRAST;
        } else if (id == getBinding().seekbarSaturation.getId()) {
            photoEnhance.setSaturation(progressValue);
            mode = photoEnhance.MODE_SATURATION;
        } else {
            // Only the three listened seekbars reach this method, so any other id means the
            // listener was attached elsewhere.
            throw new IllegalStateException("Unknown seekBar id: " + id);
        }

        // The lambda needs an effectively final copy of mode.
        final int finalMode = mode;
        executor.execute(() -> applyEnhance(finalMode));
    }

    private void applyEnhance(int mode) {
        // Runs on the executor thread, so the bitmap work stays off the UI thread.
        Bitmap bitmap = photoEnhance.enhance(mode);

        synchronized (this) {
            // sourceBitmap now holds the latest enhanced result, which getBitmap returns.
            sourceBitmap = bitmap;
        }

        // The render may finish after the fragment is detached or its view destroyed, so both
        // checks drop the UI update in those cases.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (getView() == null) {
                return;
            }
            getBinding().cropImageView.setImageBitmap(bitmap);
        });
    }

    @Override
    public Bitmap getBitmap() {
        synchronized (this) {
            return sourceBitmap;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception passes
        // through without a throws clause.
        throw (T) thrown;
    }

    public static final Factory FACTORY = new Factory();

    /** FACTORY.newInstance in the static form the album's photo editor calls. */
    public static EnhanceFragment newInstance(Photo photo) {
        return FACTORY.newInstance(photo);
    }

    public static final class Factory {

        public final EnhanceFragment newInstance(Photo photo) {
            EnhanceFragment fragment = new EnhanceFragment();
            // The "Photo" key must match the one setLocalSourceBitmap reads.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        public Factory() {
        }
    }
}
