package app.ui.widget.router;

import android.content.Context;
import android.net.Uri;

import app.core.api.deeplink.Album;
import app.core.routing.links.LinkRouter;

/** The app's link capability (LinkRouter.createAlbum) as H5Link reaches it. */
public final class Navigator {

    public static final Navigator INSTANCE = new Navigator();

    private final Album links = LinkRouter.INSTANCE.createAlbum();

    /** The app's link for a path (scheme://authority/path). */
    public final Uri buildUri(String path) {
        return links.uriOf(path);
    }

    /** Opens the link from the given context; requestCode -1 starts without a result. */
    public final boolean gotoDeepLink(String href, Context context, String from) {
        return links.with(context, href, -1, from, false);
    }

    public static final class Defaults {
        /** Mask 4 swaps the from argument for its default (null). */
        public static boolean gotoDeepLink(Navigator navigator, String href, Context context, String from,
                                           int defaultsMask, Object superCall) {
            return navigator.gotoDeepLink(href, context, (defaultsMask & 4) != 0 ? null : from);
        }
    }
}
