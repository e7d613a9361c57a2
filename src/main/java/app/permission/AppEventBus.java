package app.permission;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) of the permission dialogs. */
public final class AppEventBus {
    private AppEventBus() {
    }

    public static final int permission_item_dialog = R.layout.permission_item_dialog;
}
