package main.ui.gallery;

import com.mellaria.hygptcts.R;

/** The sticker pictures (R.drawable) of the sticker page. */
public final class Drawables {
    private Drawables() {
    }

    public static final int nc_camera_sticker_1 = R.drawable.nc_camera_sticker_1;
    public static final int nc_camera_sticker_2 = R.drawable.nc_camera_sticker_2;
    public static final int nc_camera_sticker_3 = R.drawable.nc_camera_sticker_3;
    public static final int nc_camera_sticker_4 = R.drawable.nc_camera_sticker_4;
    public static final int nc_camera_sticker_5 = R.drawable.nc_camera_sticker_5;
    public static final int nc_camera_sticker_6 = R.drawable.nc_camera_sticker_6;
    public static final int nc_camera_sticker_7 = R.drawable.nc_camera_sticker_7;
    public static final int nc_camera_sticker_8 = R.drawable.nc_camera_sticker_8;
}
