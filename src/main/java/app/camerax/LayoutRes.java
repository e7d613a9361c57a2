package app.camerax;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) the bindings of app.camerax inflate. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int nc_camerax_item_album_list = R.layout.nc_camerax_item_album_list;
    public static final int nc_camerax_item_sticker_list = R.layout.nc_camerax_item_sticker_list;
    public static final int nc_camerax_fragment_graffiti = R.layout.nc_camerax_fragment_graffiti;
    public static final int nc_camerax_layout_focus_marker = R.layout.nc_camerax_layout_focus_marker;
    public static final int nc_camerax_activity_camera = R.layout.nc_camerax_activity_camera;
    public static final int nc_camerax_activity_gallery = R.layout.nc_camerax_activity_gallery;
    public static final int nc_camerax_activity_photo_editor = R.layout.nc_camerax_activity_photo_editor;
    public static final int nc_camerax_activity_photo_preview = R.layout.nc_camerax_activity_photo_preview;
    public static final int nc_camerax_activity_video_editor = R.layout.nc_camerax_activity_video_editor;
    public static final int nc_camerax_activity_video_preview = R.layout.nc_camerax_activity_video_preview;
    public static final int nc_camerax_fragment_album = R.layout.nc_camerax_fragment_album;
    public static final int nc_camerax_fragment_clipping = R.layout.nc_camerax_fragment_clipping;
    public static final int nc_camerax_fragment_effect = R.layout.nc_camerax_fragment_effect;
    public static final int nc_camerax_fragment_enhance = R.layout.nc_camerax_fragment_enhance;
    public static final int nc_camerax_fragment_sticker = R.layout.nc_camerax_fragment_sticker;
    public static final int nc_camerax_fragment_video_enhance = R.layout.nc_camerax_fragment_video_enhance;
    public static final int nc_camerax_fragment_video_filter = R.layout.nc_camerax_fragment_video_filter;
    public static final int nc_camerax_item_effect_list = R.layout.nc_camerax_item_effect_list;
}
