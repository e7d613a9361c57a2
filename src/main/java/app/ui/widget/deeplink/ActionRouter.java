package app.ui.widget.deeplink;

import android.content.Context;

/** Opens a promo or banner link as an H5 page (H5Link's router) under the name the beans use. */
public final class ActionRouter {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void route(Context context, String title, String url) {
            H5Link.INSTANCE.openH5(context, title, url);
        }
    }
}
