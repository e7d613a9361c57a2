package app.res;

import com.mellaria.hygptcts.R;

/** The style (R.style) of the web page's permission dialog. */
public final class StyleResources {
    private StyleResources() {
    }

    public static final int tersearch_dialog = R.style.tersearch_dialog;
}
