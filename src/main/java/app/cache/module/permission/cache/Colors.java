package app.cache.module.permission.cache;

import com.mellaria.hygptcts.R;

/** The colours (R.color) of the permission screen and its groups. */
public final class Colors {
    private Colors() {
    }

    public static final int colorAccent = R.color.colorAccent;
    public static final int white = R.color.white;
    public static final int permission_color_title = R.color.permission_color_title;
    public static final int permission_color_storage = R.color.permission_color_storage;
    public static final int permission_color_camera = R.color.permission_color_camera;
    public static final int permission_color_common = R.color.permission_color_common;
}
