package app.ui.list;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) of the paged lists' footer. */
public final class LoadingFooterLayouts {
    private LoadingFooterLayouts() {
    }

    public static final int loading_footer = R.layout.loading_footer;
}
