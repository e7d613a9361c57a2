package lib.common.util.helpers;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for the in-house helper library's permission check (not served): asks Android. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
