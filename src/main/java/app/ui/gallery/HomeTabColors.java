package app.ui.gallery;

import com.mellaria.hygptcts.R;

/** The colours (R.color) of the non-commercial home's tabs. */
public final class HomeTabColors {
    private HomeTabColors() {
    }

    public static final int nc_camera_color_000000 = R.color.nc_camera_color_000000;
    public static final int nc_camera_color_CCCCCC = R.color.nc_camera_color_CCCCCC;
}
