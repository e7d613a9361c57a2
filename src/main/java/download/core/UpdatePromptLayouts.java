package download.core;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) the update prompt uses. */
public final class UpdatePromptLayouts {
    private UpdatePromptLayouts() {
    }

    public static final int nox_dialog = R.layout.nox_dialog;
}
