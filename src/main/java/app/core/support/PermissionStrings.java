package app.core.support;

import com.mellaria.hygptcts.R;

/** The strings (R.string) of the permission requester. */
public final class PermissionStrings {
    private PermissionStrings() {
    }

    public static final int permission_fail = R.string.permission_fail;
}
