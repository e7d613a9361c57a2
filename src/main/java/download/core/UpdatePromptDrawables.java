package download.core;

import com.mellaria.hygptcts.R;

/** The drawables (R.drawable) the update prompt uses. */
public final class UpdatePromptDrawables {
    private UpdatePromptDrawables() {
    }

    public static final int nox_dialog_bg = R.drawable.nox_dialog_bg;
}
