package app.info;

import com.mellaria.hygptcts.R;

/** The strings (R.string) of the install guide. */
public final class InstallGuideStrings {
    private InstallGuideStrings() {
    }

    public static final int nox_guide_text_content = R.string.nox_guide_text_content;
    public static final int app_update_guide_switch_title = R.string.app_update_guide_switch_title;
    public static final int app_update_guide_switch_summary = R.string.app_update_guide_switch_summary;
}
