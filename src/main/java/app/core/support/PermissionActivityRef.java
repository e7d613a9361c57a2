package app.core.support;

import android.app.Activity;

/** The screen that asks Android for a {@link PermissionRequester}'s permissions. */
public final class PermissionActivityRef {
    private PermissionActivityRef() {
    }

    public static Class<? extends Activity> get() {
        return PermissionHostActivity.class;
    }
}
