package app.ui.gallery;

import com.mellaria.hygptcts.R;

/** The strings (R.string) of the non-commercial home's tabs. */
public final class HomeTabStrings {
    private HomeTabStrings() {
    }

    public static final int nc_camera_default_main_title = R.string.nc_camera_default_main_title;
    public static final int nc_camera_default_mine_title = R.string.nc_camera_default_mine_title;
}
