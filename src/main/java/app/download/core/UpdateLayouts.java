package app.download.core;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) of the update toasts. */
public final class UpdateLayouts {
    private UpdateLayouts() {
    }

    public static final int nox_az_toast = R.layout.nox_az_toast;
}
