/*
 * Gives typed access to the picture adjustment layout, with one radio button and one seek bar for
 * each of brightness, contrast and saturation, plus an image view and the group holding the
 * buttons. inflate creates the layout and hands its root to bind. bind resolves each child id in
 * order and throws a NullPointerException with the resource name of the first missing id.
 * Otherwise it returns a binding whose fields never change. Several fields carry names different
 * from their layout ids, so the mapping is only visible in bind and the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.gallery.IdRes2;
import app.ui.gallery.LayoutRes;

/**
 * 调整图片fragment  布局类
 */
public final class CameraAdjustBinding implements ViewBinding {
    /**
     * Cast from the view given to bind, so that view must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound from the button_brightness id; the contrast and saturation buttons follow the same
     * button_ naming.
     */
    @NonNull
    public final RadioButton radioBrightness;

    @NonNull
    public final RadioButton radioContrast;

    @NonNull
    public final RadioButton radioSaturation;

    /**
     * Bound from the cropImageView id, not an id named imageView.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Bound from the layout_tab id.
     */
    @NonNull
    public final RadioGroup modeGroup;

    /**
     * The three seek bars come from the seekbar_brightness, seekbar_contrast and
     * seekbar_saturation ids respectively.
     */
    @NonNull
    public final SeekBar brightnessSeekBar;

    @NonNull
    public final SeekBar contrastSeekBar;

    @NonNull
    public final SeekBar saturationSeekBar;

    public CameraAdjustBinding(@NonNull LinearLayout rootView,
                               @NonNull RadioButton buttonBrightness, @NonNull RadioButton buttonContrast,
                               @NonNull RadioButton buttonSaturation,
                               @NonNull RelativeLayout contentContainer,
                               @NonNull ImageView cropImageView, @NonNull LinearLayout rootView2,
                               @NonNull RadioGroup layoutTab, @NonNull SeekBar seekbarBrightness,
                               @NonNull SeekBar seekbarContrast, @NonNull SeekBar seekbarSaturation) {
        // Parameters keep the layout id names while fields use other names. The argument order in
        // bind must match, since the three RadioButtons and three SeekBars could be swapped
        // without a compile error.
        this.rootView = rootView;
        this.radioBrightness = buttonBrightness;
        this.radioContrast = buttonContrast;
        this.radioSaturation = buttonSaturation;
        this.imageView = cropImageView;
        this.modeGroup = layoutTab;
        this.brightnessSeekBar = seekbarBrightness;
        this.contrastSeekBar = seekbarContrast;
        this.saturationSeekBar = seekbarSaturation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraAdjustBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root is returned detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraAdjustBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that bind always gets the layout root; the parent, if any,
        // only shapes layout params.
        View root = inflater.inflate(LayoutRes.nc_camera_fragment_adjust, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraAdjustBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id that was not found.
        int id;
        // Lookup order decides which id is reported: with both seekbar_contrast and
        // seekbar_saturation absent, only seekbar_contrast appears in the message.
        missingId:
        {
            id = IdRes2.button_brightness;
            RadioButton buttonBrightness = rootView.findViewById(id);
            if (buttonBrightness == null) {
                break missingId;
            }

            id = IdRes2.button_contrast;
            RadioButton buttonContrast = rootView.findViewById(id);
            if (buttonContrast == null) {
                break missingId;
            }

            id = IdRes2.button_saturation;
            RadioButton buttonSaturation = rootView.findViewById(id);
            if (buttonSaturation == null) {
                break missingId;
            }

            id = IdRes2.content_container;
            RelativeLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = IdRes2.cropImageView;
            ImageView cropImageView = rootView.findViewById(id);
            if (cropImageView == null) {
                break missingId;
            }

            // The cast happens before the last four lookups, so a non-LinearLayout root throws
            // ClassCastException here first.
            LinearLayout rootView2 = (LinearLayout) rootView;

            id = IdRes2.layout_tab;
            RadioGroup layoutTab = rootView.findViewById(id);
            if (layoutTab == null) {
                break missingId;
            }

            id = IdRes2.seekbar_brightness;
            SeekBar seekbarBrightness = rootView.findViewById(id);
            if (seekbarBrightness == null) {
                break missingId;
            }

            id = IdRes2.seekbar_contrast;
            SeekBar seekbarContrast = rootView.findViewById(id);
            if (seekbarContrast == null) {
                break missingId;
            }

            id = IdRes2.seekbar_saturation;
            SeekBar seekbarSaturation = rootView.findViewById(id);
            if (seekbarSaturation == null) {
                break missingId;
            }

            return new CameraAdjustBinding((LinearLayout) rootView, buttonBrightness, buttonContrast,
                    buttonSaturation, contentContainer, cropImageView, rootView2, layoutTab,
                    seekbarBrightness, seekbarContrast, seekbarSaturation);
        }
        // For a missing cropImageView, the message carries its full name in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
