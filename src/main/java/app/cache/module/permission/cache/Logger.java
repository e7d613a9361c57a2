package app.cache.module.permission.cache;

import com.mellaria.hygptcts.R;

/** The drawables (R.drawable) of the permission groups. */
public final class Logger {
    private Logger() {
    }

    public static final int ic_permission_storage = R.drawable.ic_permission_storage;
    public static final int ic_permission_storage_selected = R.drawable.ic_permission_storage_selected;
    public static final int ic_permission_camera = R.drawable.ic_permission_camera;
    public static final int ic_permission_camera_selected = R.drawable.ic_permission_camera_selected;
}
