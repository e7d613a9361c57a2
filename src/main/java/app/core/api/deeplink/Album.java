package app.core.api.deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * The app's link capability (placeholder name): builds the app's own link for a path, and opens a
 * link (through DeepLinkRouterActivity's router). {@code app.core.routing.links.LinkRouter.createAlbum}
 * gives the implementation.
 */
public interface Album {

    /** The app's full link (scheme://authority/path) for a path. */
    Uri uriOf(String path);

    /** Opens the link; see DeepLinkRouterActivity.Router.route. */
    boolean with(Context context, String url, int requestCode, String from, boolean isReplace);
}
