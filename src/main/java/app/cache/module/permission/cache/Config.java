package app.cache.module.permission.cache;

import com.mellaria.hygptcts.R;

/** The strings (R.string) naming the permission groups. */
public final class Config {
    private Config() {
    }

    public static final int permission_storage_title = R.string.permission_storage_title;
    public static final int permission_storage_title_sub = R.string.permission_storage_title_sub;
    public static final int permission_camera_title = R.string.permission_camera_title;
    public static final int permission_camera_title_sub = R.string.permission_camera_title_sub;
    public static final int permission_record_title = R.string.permission_record_title;
    public static final int permission_record_title_sub = R.string.permission_record_title_sub;
}
