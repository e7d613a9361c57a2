package app.ui.gallery;

import com.mellaria.hygptcts.R;

/** The view ids (R.id) the phone-case preview (app.ui.discover.EmojiCreateFragment) looks up. */
public final class IdRes {
    private IdRes() {
    }

    public static final int author = R.id.author;
    public static final int foot_menu = R.id.foot_menu;
    public static final int time = R.id.time;
    public static final int date = R.id.date;
    public static final int foot_action = R.id.foot_action;
    public static final int imageView = R.id.imageView;
    public static final int phone_case = R.id.phone_case;
}
