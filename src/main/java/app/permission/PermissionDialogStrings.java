package app.permission;

import com.mellaria.hygptcts.R;

/** The strings (R.string) of the permission dialogs. */
public final class PermissionDialogStrings {
    private PermissionDialogStrings() {
    }

    public static final int tips = R.string.tips;
    public static final int permission_reject_no_remind = R.string.permission_reject_no_remind;
    public static final int permission_title = R.string.permission_title;
    public static final int permission_title_sub = R.string.permission_title_sub;
}
