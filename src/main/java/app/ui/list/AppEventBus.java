package app.ui.list;

import com.mellaria.hygptcts.R;

/** The view ids (R.id) of the paged lists' footer. */
public final class AppEventBus {
    private AppEventBus() {
    }

    public static final int pb_loading = R.id.pb_loading;
    public static final int tv_message = R.id.tv_message;
}
