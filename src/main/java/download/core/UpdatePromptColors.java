package download.core;

import com.mellaria.hygptcts.R;

/** The colours (R.color) the update prompt uses. */
public final class UpdatePromptColors {
    private UpdatePromptColors() {
    }

    public static final int app_update_accent_color = R.color.app_update_accent_color;
}
