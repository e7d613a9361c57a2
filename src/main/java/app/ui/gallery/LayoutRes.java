package app.ui.gallery;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) the code of this package and its bindings inflate. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int adwm_camera_activity_tab_main = R.layout.adwm_camera_activity_tab_main;
    public static final int adwm_camera_layout_tab_main_normal = R.layout.adwm_camera_layout_tab_main_normal;
    public static final int adwm_camera_fragment_non_commercial_home = R.layout.adwm_camera_fragment_non_commercial_home;
    public static final int nc_camera_image_item = R.layout.nc_camera_image_item;
    public static final int adwm_camera_fragment_non_commercial_mine = R.layout.adwm_camera_fragment_non_commercial_mine;
    public static final int nc_camera_item_work = R.layout.nc_camera_item_work;
    public static final int nc_camera_activity_setwallpaper = R.layout.nc_camera_activity_setwallpaper;
    public static final int nc_camera_dialog_permission_request = R.layout.nc_camera_dialog_permission_request;
    public static final int nc_camera_activity_select_photo = R.layout.nc_camera_activity_select_photo;
    public static final int nc_camera_activity_take_photo = R.layout.nc_camera_activity_take_photo;
    public static final int nc_camera_activity_photo_edit = R.layout.nc_camera_activity_photo_edit;
    public static final int nc_camera_fragment_clip = R.layout.nc_camera_fragment_clip;
    public static final int nc_camera_fragment_sticker = R.layout.nc_camera_fragment_sticker;
    public static final int nc_camera_fragment_adjust = R.layout.nc_camera_fragment_adjust;
    public static final int nc_camera_fragment_filter = R.layout.nc_camera_fragment_filter;
    public static final int nc_camera_item_effect_list = R.layout.nc_camera_item_effect_list;
}
