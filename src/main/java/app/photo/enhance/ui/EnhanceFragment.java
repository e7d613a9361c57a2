package app.photo.enhance.ui;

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

import app.photo.BannerConfig;
import app.camerax.binding.FragmentEnhanceBinding;
import app.photo.enhance.PhotoEnhancer;
import app.photo.model.Photo;
import app.photo.utils.PhotoUtils;

import common.ui.base.fragment.BaseBindingFragment;

import kotlin.TuplesKt;

import imagetools.core.util.bitmap.BitmapUtils;

public final class EnhanceFragment extends BaseBindingFragment<FragmentEnhanceBinding> implements SeekBar.OnSeekBarChangeListener, BannerConfig {

    public volatile Bitmap sourceBitmap;

    /**
     * One static worker runs the enhance calls one at a time, in the order they were submitted.
     * PhotoEnhancer reuses its matrices between calls.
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
        // The bitmap must be loaded before the enhancer is built, because PhotoEnhancer keeps it
        // as the source for every render.
        setLocalSourceBitmap();

        binding.imageView.setImageBitmap(sourceBitmap);
        binding.seekbarBrightness.setOnSeekBarChangeListener(this);
        binding.seekbarContrast.setOnSeekBarChangeListener(this);
        binding.seekbarSaturation.setOnSeekBarChangeListener(this);

        photoEnhance = new PhotoEnhancer(sourceBitmap);

        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == binding.radioBrightness.getId()) {
                binding.seekbarBrightness.setVisibility(View.VISIBLE);
                binding.seekbarContrast.setVisibility(View.GONE);
                binding.seekbarSaturation.setVisibility(View.GONE);
            } else if (checkedId == binding.radioContrast.getId()) {
                binding.seekbarBrightness.setVisibility(View.GONE);
                binding.seekbarContrast.setVisibility(View.VISIBLE);
                binding.seekbarSaturation.setVisibility(View.GONE);
            } else if (checkedId == binding.radioSaturation.getId()) {
                binding.seekbarBrightness.setVisibility(View.GONE);
                binding.seekbarContrast.setVisibility(View.GONE);
                binding.seekbarSaturation.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setLocalSourceBitmap() {
        // This key must match the one set in Factory.newInstance.
        Photo photo = (Photo) requireArguments().getParcelable("Photo");
        Bitmap bitmap;
        try {
            // Rotates the decoded bitmap by the amount PhotoUtils reports for this uri.
            bitmap = BitmapUtils.rotate(
                    BitmapUtils.getBitmap(
                            requireContext().getContentResolver().openInputStream(
                                    photo.getUri()
                            )),
                    PhotoUtils.getRotationAmount(requireContext(), photo.getUri()),
                    0F,
                    0f,
                    true
            );
        } catch (FileNotFoundException e) {
            // Rethrows the exception unchecked. Writing it as a throw also lets the compiler treat
            // bitmap as assigned after the try.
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
        // Settings are applied only when the thumb is released, so dragging starts no renders.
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
            throw new IllegalStateException("Unknown seekBar id: " + id);
        }

        final int finalMode = mode;
        executor.execute(() -> applyEnhance(finalMode));
    }

    private void applyEnhance(int mode) {
        // This runs on the executor thread.
        Bitmap bitmap = photoEnhance.enhance(mode);

        synchronized (this) {
            // sourceBitmap now holds the latest enhanced result, which getSourceBitmap returns.
            sourceBitmap = bitmap;
        }

        // Views may only be touched on the main thread.
        requireActivity().runOnUiThread(() ->
            getBinding().imageView.setImageBitmap(bitmap)
        );
    }

    @Override
    public Bitmap getSourceBitmap() {
        synchronized (this) {
            return sourceBitmap;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final Factory FACTORY = new Factory();

    public static final class Factory {

        /**
         * Stores the photo under "Photo", the key that setLocalSourceBitmap reads.
         */
        public final EnhanceFragment newInstance(Photo photo) {
            EnhanceFragment fragment = new EnhanceFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        public Factory() {
        }
    }
}
