package app.camerax;

import com.mellaria.hygptcts.R;

/** The view ids (R.id) the bindings of app.camerax look up. */
public final class IdRes2 {
    private IdRes2() {
    }

    public static final int content = R.id.content;
    public static final int duration = R.id.duration;
    public static final int media = R.id.media;
    public static final int image = R.id.image;
    public static final int indicator = R.id.indicator;
    public static final int focusMarkerFill = R.id.focusMarkerFill;
    public static final int brush_layout = R.id.brush_layout;
    public static final int brush_view_color = R.id.brush_view_color;
    public static final int button_brush = R.id.button_brush;
    public static final int button_eraser = R.id.button_eraser;
    public static final int content_container = R.id.content_container;
    public static final int drawLayout = R.id.drawLayout;
    public static final int drawView = R.id.drawView;
    public static final int layout_tab = R.id.layout_tab;
    public static final int seekbar_brush = R.id.seekbar_brush;
    public static final int seekbar_eraser = R.id.seekbar_eraser;
    public static final int button16_9 = R.id.button16_9;
    public static final int button1_1 = R.id.button1_1;
    public static final int button3_4 = R.id.button3_4;
    public static final int button4_3 = R.id.button4_3;
    public static final int button9_16 = R.id.button9_16;
    public static final int button_brightness = R.id.button_brightness;
    public static final int button_contrast = R.id.button_contrast;
    public static final int button_crop = R.id.button_crop;
    public static final int button_rotation = R.id.button_rotation;
    public static final int button_saturation = R.id.button_saturation;
    public static final int clippingImageView = R.id.clippingImageView;
    public static final int container = R.id.container;
    public static final int cropImageView = R.id.cropImageView;
    public static final int crop_button = R.id.crop_button;
    public static final int facing_spinner = R.id.facing_spinner;
    public static final int filter_spinner = R.id.filter_spinner;
    public static final int flash_spinner = R.id.flash_spinner;
    public static final int flip_button = R.id.flip_button;
    public static final int gallery_button = R.id.gallery_button;
    public static final int generate_button = R.id.generate_button;
    public static final int grid_color_picker = R.id.grid_color_picker;
    public static final int grid_spinner = R.id.grid_spinner;
    public static final int image_capture_button = R.id.image_capture_button;
    public static final int layout_crop = R.id.layout_crop;
    public static final int layout_rotation = R.id.layout_rotation;
    public static final int line1 = R.id.line1;
    public static final int mode_spinner = R.id.mode_spinner;
    public static final int photoView = R.id.photoView;
    public static final int pic_sk_brightness = R.id.pic_sk_brightness;
    public static final int pic_sk_contrast = R.id.pic_sk_contrast;
    public static final int pic_sk_saturation = R.id.pic_sk_saturation;
    public static final int pic_sk_vignette = R.id.pic_sk_vignette;
    public static final int playerView = R.id.playerView;
    public static final int preview = R.id.preview;
    public static final int ratation_left = R.id.ratation_left;
    public static final int ratation_right = R.id.ratation_right;
    public static final int ratation_updown = R.id.ratation_updown;
    public static final int ratation_vertical = R.id.ratation_vertical;
    public static final int recycler = R.id.recycler;
    public static final int rotation_button = R.id.rotation_button;
    public static final int save_button = R.id.save_button;
    public static final int seekbar_brightness = R.id.seekbar_brightness;
    public static final int seekbar_contrast = R.id.seekbar_contrast;
    public static final int seekbar_saturation = R.id.seekbar_saturation;
    public static final int slider = R.id.slider;
    public static final int tab = R.id.tab;
    public static final int text = R.id.text;
    public static final int texture = R.id.texture;
    public static final int video_capture_button = R.id.video_capture_button;
    public static final int viewpager = R.id.viewpager;
}
