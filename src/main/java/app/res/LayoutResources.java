package app.res;

import com.mellaria.hygptcts.R;

/** The layout (R.layout) of the web page's permission dialog. */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static final int tersearch_dialog_web_permission = R.layout.tersearch_dialog_web_permission;
}
