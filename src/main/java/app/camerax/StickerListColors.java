package app.camerax;

import com.mellaria.hygptcts.R;

/** The colours (R.color) the album photo editor's sticker list uses. */
public final class StickerListColors {
    private StickerListColors() {
    }

    public static final int nc_camerax_color_15114A = R.color.nc_camerax_color_15114A;
    public static final int nc_camerax_color_6C6D72 = R.color.nc_camerax_color_6C6D72;
}
