package app.ui.gallery;

import com.mellaria.hygptcts.R;

/** The drawables (R.drawable) of the non-commercial home's tabs. */
public final class AdMappingResult {
    private AdMappingResult() {
    }

    public static final int nc_camera_main_select_true = R.drawable.nc_camera_main_select_true;
    public static final int nc_camera_main_select_false = R.drawable.nc_camera_main_select_false;
    public static final int nc_camera_main_mine_true = R.drawable.nc_camera_main_mine_true;
    public static final int nc_camera_main_mine_false = R.drawable.nc_camera_main_mine_false;
}
