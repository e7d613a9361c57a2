package app.photo;

import com.mellaria.hygptcts.R;

/** The colours (R.color) the album photo editor's effect list uses. */
public final class EffectListColors {
    private EffectListColors() {
    }

    public static final int nc_camerax_color_15114A = R.color.nc_camerax_color_15114A;
    public static final int nc_camerax_color_white = R.color.nc_camerax_color_white;
}
