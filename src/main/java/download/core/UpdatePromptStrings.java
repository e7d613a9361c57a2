package download.core;

import com.mellaria.hygptcts.R;

/** The strings (R.string) the update prompt uses. */
public final class UpdatePromptStrings {
    private UpdatePromptStrings() {
    }

    public static final int app_dialog_exit = R.string.app_dialog_exit;
    public static final int app_update_now = R.string.app_update_now;
}
