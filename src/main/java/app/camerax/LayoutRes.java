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
}
