package app.web.ui;

import com.mellaria.hygptcts.R;

/** The view ids (R.id) of the web page's permission dialog. */
public final class IdResources {
    private IdResources() {
    }

    public static final int search_web_permission_layout = R.id.search_web_permission_layout;
    public static final int search_web_permission_title = R.id.search_web_permission_title;
    public static final int search_web_permission_desc = R.id.search_web_permission_desc;
    public static final int search_web_permission_cancel = R.id.search_web_permission_cancel;
    public static final int search_web_permission_confirm = R.id.search_web_permission_confirm;
}
