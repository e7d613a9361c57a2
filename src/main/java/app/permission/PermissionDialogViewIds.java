package app.permission;

import com.mellaria.hygptcts.R;

/** The view ids (R.id) of the permission dialogs. */
public final class PermissionDialogViewIds {
    private PermissionDialogViewIds() {
    }

    public static final int tv_title = R.id.tv_title;
    public static final int tv_title_sub = R.id.tv_title_sub;
    public static final int tv_done_btn = R.id.tv_done_btn;
    public static final int tv_exit_btn = R.id.tv_exit_btn;
}
