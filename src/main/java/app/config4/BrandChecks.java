package app.config4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.routing.links.LinkRouter;
import lorvivan.DeepLinkRouterActivity;

/** The app's own links among those a page hands out: the app opens them itself (its deep-link router). */
public final class BrandChecks {
    private BrandChecks() {
    }

    /** Whether the link has the app's link scheme. */
    public static boolean checkScheme(String url) {
        return url != null && url.startsWith(LinkRouter.instance.linkPath("").getScheme() + ":");
    }

    /** Opens the link through the deep-link router, the screen changing with the given transition. */
    public static boolean openWithAnimation(Context context, String url, boolean fromPage, int enterAnim, int exitAnim) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(context, DeepLinkRouterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
        return true;
    }
}
