package app.info;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) of the install guide. */
public final class InstallGuideLayouts {
    private InstallGuideLayouts() {
    }

    public static final int nox_unknown_source_guide = R.layout.nox_unknown_source_guide;
}
