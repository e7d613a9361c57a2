package app.ai.util.deeplink;

import android.content.Context;

import lorvivan.DeepLinkRouterActivity;

/** Opens an app deep link from a promo or banner (DeepLinkRouterActivity's router). */
public final class DeepLinkRouter {

    public static final Companion Companion = new Companion();

    /** The picture preview's form (as LinkRouter.open) of Companion.route. */
    public static boolean open(String link, Context context, String from) {
        return Companion.route(link, context, from);
    }

    public static final class Companion {
        public final boolean route(String link, Context context, String from) {
            return DeepLinkRouterActivity.Router.route(context, link, -1, from, false);
        }
    }
}
