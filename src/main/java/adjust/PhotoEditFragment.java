/*
 * Hosts an image adjustment screen: it loads a photo from its content Uri, scales and rotates it,
 * shows it, and lets the user change brightness, contrast or saturation with three seek bars. When
 * a drag ends, the matching setter and enhance call run on one shared background executor, and the
 * result goes back to the image view on the UI thread. The latest result is kept in editedBitmap,
 * which getBitmap hands to callers. Instances must come from newInstance, because onBindingCreated
 * reads the photo and edit type from the argument keys it writes.
 */
package adjust;

import static kotlin.TuplesKt.to;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import noncommercial.camerax.PhotoGenerator;
import app.photo.enhance.PhotoEnhancer;
import app.media.model.Photo;
import app.media.util.PhotoUtils;


import app.ui.base.BaseBindingFragment;

import gallery.app.editor.R;
import app.ui.binding.CameraAdjustBinding;
import app.core.util.common.AppHost;
import app.core.util.common.BitmapUtils;

public final class PhotoEditFragment extends BaseBindingFragment<CameraAdjustBinding> implements SeekBar.OnSeekBarChangeListener, PhotoGenerator {

    public static final Companion Companion = new Companion();

    /** Companion.newInstance in the static form the photo editor calls. */
    public static PhotoEditFragment newInstance(Photo photo, int editType) {
        return Companion.newInstance(photo, editType);
    }
    /**
     * Static and single-threaded, so adjustment jobs from every instance run one at a time in the
     * order they were queued.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds the rotated source bitmap at first, then each enhance result. Writes and reads also
     * lock on the fragment, pairing applyEnhancement with getBitmap.
     */
    public volatile Bitmap editedBitmap;
    public CameraAdjustBinding binding;
    public PhotoEnhancer photoEnhancer;
    /**
     * Defaults to 4, the value also used when the argument is absent.
     */
    public int editType = 4;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Work is queued only when the drag ends, not on each progress change, so one drag leads
        // to a single enhance call.
        final int progress = seekBar.getProgress();
        final int val;
        final Runnable setting;
        if (binding != null && seekBar.getId() == binding.brightnessSeekBar.getId()) {
            setting = () -> photoEnhancer.setBrightness(progress);
            val = photoEnhancer.MODE_BRIGHTNESS;
        } else if (binding != null && seekBar.getId() == binding.contrastSeekBar.getId()) {
            setting = () -> photoEnhancer.setContrast(progress);
            val = photoEnhancer.MODE_CONTRAST;
        } else if (binding != null && seekBar.getId() == binding.saturationSeekBar.getId()) {
            setting = () -> photoEnhancer.setSaturation(progress);
            val = photoEnhancer.MODE_SATURATION;
        } else {
            // This branch is also taken when binding is null, since every branch above first
            // requires a binding.
            throw new IllegalStateException("Unknown seekBar id: " + seekBar.getId());
        }
        // The value is captured before queueing and set on the executor, so later touches cannot
        // change what this job applies.
        executor.execute(() -> {
            setting.run();
            applyEnhancement(this, val);
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    // Runs on the executor; the result is shown on the UI thread.
    public static void applyEnhancement(PhotoEditFragment fragment, int val) {
        // Reads the fragment's enhancer at run time; the bitmap it returns becomes the new
        // editedBitmap.
        PhotoEnhancer enhancer = fragment.photoEnhancer;
        Bitmap bitmap = enhancer.enhance(val);
        synchronized (fragment) {
            fragment.editedBitmap = bitmap;
        }
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity. In that case the result is still stored for
        // getBitmap but is not drawn.
        if (activity != null) {
            activity.runOnUiThread(() -> showBitmap(fragment, bitmap));
        }
    }

    public static void showBitmap(PhotoEditFragment fragment, Bitmap bitmap) {
        // Runs after a posted delay, so the binding or its image view may be gone by then; either
        // case skips the update.
        CameraAdjustBinding binding = fragment.binding;
        if (binding != null) {
            ImageView imageView = binding.imageView;
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onBindingCreated(@NonNull final CameraAdjustBinding binding, @Nullable final Bundle savedInstanceState) {
        this.binding = binding;

        Photo photo = requireArguments().getParcelable("Photo");
        // Throws NullPointerException when the fragment was built without a "Photo" argument.
        Objects.requireNonNull(photo);
        Bundle args = getArguments();
        editType = (args != null) ? args.getInt("edit_type", 4) : 4;
        Activity activity = getActivity();
        if (activity != null) {
            final Bitmap bitmap;
            // Any failure to open, decode or fit the image shows an error toast, finishes the
            // activity and leaves editedBitmap unset.
            try {
                ContentResolver resolver = activity.getContentResolver();
                Bitmap returnBitmap = BitmapUtils.getBitmap(resolver.openInputStream(photo.getUri()));
                bitmap = PhotoUtils.fit(returnBitmap);
            } catch (Exception e) {
                AppHost.showToast("图片出错了，请重试");
                activity.finish();
                return;
            }
            // The rotation read from the photo's Uri is applied after fitting, so the displayed
            // and edited bitmap is upright.
            editedBitmap = PhotoUtils.rotate(bitmap, PhotoUtils.getRotation(activity, photo.getUri()));
        }

        // Also reached when there was no activity, since the load step is skipped and editedBitmap
        // stays null.
        if (editedBitmap == null) {
            AppHost.showToast("图片出错了，请重试");
            Activity activity1 = getActivity();
            if(activity1 != null)
            {
                activity1.finish();
            }
            return;
        }
        binding.imageView.setImageBitmap(editedBitmap);
        // photoEnhancer is assigned within this same call on the UI thread, before any seek bar
        // touch can be delivered to onStopTrackingTouch.
        binding.brightnessSeekBar.setOnSeekBarChangeListener(this);
        binding.contrastSeekBar.setOnSeekBarChangeListener(this);
        binding.saturationSeekBar.setOnSeekBarChangeListener(this);
        // Built from the fitted and rotated bitmap, so each enhance call starts from that image.
        photoEnhancer = new PhotoEnhancer(editedBitmap);
        Context context = getContext();
        if (context != null) {
            // The white label marks the selected mode and the 99FFFFFF colour dims the others;
            // saturation starts highlighted here.
            binding.radioBrightness.setTextColor(ContextCompat.getColor(context, R.color.nc_camera_color_99FFFFFF));
            binding.radioContrast.setTextColor(ContextCompat.getColor(context, R.color.nc_camera_color_99FFFFFF));
            binding.radioSaturation.setTextColor(ContextCompat.getColor(context, R.color.nc_camera_color_white));
        }
        // Each checked mode shows only its own seek bar and highlights only its own label, keeping
        // the visible slider and label in step.
        binding.modeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    if (checkedId == binding.radioBrightness.getId()) {
                        binding.brightnessSeekBar.setVisibility(View.VISIBLE);
                        binding.contrastSeekBar.setVisibility(View.GONE);
                        binding.saturationSeekBar.setVisibility(View.GONE);
                        Context checkedContext = getContext();
                        if (checkedContext != null) {
                            binding.radioBrightness.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_white));
                            binding.radioContrast.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_99FFFFFF));
                            binding.radioSaturation.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_99FFFFFF));
                        }
                    } else if (checkedId == binding.radioContrast.getId()) {
                        binding.brightnessSeekBar.setVisibility(View.GONE);
                        binding.contrastSeekBar.setVisibility(View.VISIBLE);
                        binding.saturationSeekBar.setVisibility(View.GONE);
                        Context checkedContext = getContext();
                        if (checkedContext != null) {
                            binding.radioBrightness.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_99FFFFFF));
                            binding.radioContrast.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_white));
                            binding.radioSaturation.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_99FFFFFF));
                        }
                    } else if (checkedId == binding.radioSaturation.getId()) {
                        binding.brightnessSeekBar.setVisibility(View.GONE);
                        binding.contrastSeekBar.setVisibility(View.GONE);
                        binding.saturationSeekBar.setVisibility(View.VISIBLE);
                        Context checkedContext = getContext();
                        if (checkedContext != null) {
                            binding.radioBrightness.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_99FFFFFF));
                            binding.radioContrast.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_99FFFFFF));
                            binding.radioSaturation.setTextColor(ContextCompat.getColor(checkedContext, R.color.nc_camera_color_white));
                        }
                    }
                }
        );
        // Edit type 4 leaves only the contrast option visible. Because the listener is already
        // attached, checking it runs the contrast branch above and shows the contrast seek bar.
        if (editType == 4) {
            binding.radioBrightness.setVisibility(View.GONE);
            binding.radioContrast.setVisibility(View.VISIBLE);
            binding.radioSaturation.setVisibility(View.GONE);
            binding.radioBrightness.setChecked(false);
            binding.radioContrast.setChecked(true);
            binding.radioSaturation.setChecked(false);
        } else if (editType == 6) {
            binding.radioBrightness.setVisibility(View.VISIBLE);
            binding.radioContrast.setVisibility(View.GONE);
            binding.radioSaturation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CameraAdjustBinding createBinding(@NonNull final LayoutInflater inflater,
                                             final ViewGroup container) {
        // Inflated without the container, so the caller attaches the returned root.
        return CameraAdjustBinding.inflate(inflater);
    }

    @Override
    public Bitmap getBitmap() {
        // Before any adjustment finishes, this returns the loaded, rotated bitmap. If loading
        // failed, it returns null.
        synchronized (this) {
            return editedBitmap;
        }
    }

    public static final class Companion {

        /**
         * The keys "Photo" and "edit_type" must match the ones read in onBindingCreated. Otherwise
         * that method throws, or falls back to edit type 4.
         */
        public final PhotoEditFragment newInstance(@NonNull Photo photo, int editType) {
            PhotoEditFragment fragment = new PhotoEditFragment();
            fragment.setArguments(BundleKt.bundleOf(
                    to("Photo", photo),
                    to("edit_type", editType)
            ));
            return fragment;
        }
    }
}
