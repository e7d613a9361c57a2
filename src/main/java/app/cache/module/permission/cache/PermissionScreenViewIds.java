package app.cache.module.permission.cache;

import com.mellaria.hygptcts.R;

/** The view ids (R.id) of the permission screen. */
public final class PermissionScreenViewIds {
    private PermissionScreenViewIds() {
    }

    public static final int fragment_container = R.id.fragment_container;
}
