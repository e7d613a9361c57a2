package app.ui.list;

import com.mellaria.hygptcts.R;

/** The strings (R.string) the paged lists' footer shows. */
public final class LoadingFooterStrings {
    private LoadingFooterStrings() {
    }

    public static final int loading = R.string.loading;
    public static final int done = R.string.list_done;
    public static final int store_no_more = R.string.store_no_more;
    public static final int no_network = R.string.works_no_network;
}
