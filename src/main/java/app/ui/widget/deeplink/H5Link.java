/*
 * Opens an in-app web page by building a deep-link URI for the h5page path, with the page URL and
 * an optional title as query parameters, then handing it to Navigator with defaults applied. A
 * shared ActionRouter is exposed as INSTANCE.
 */
package app.ui.widget.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.ui.widget.router.Navigator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * h5页
 */
public final class H5Link {

    public final static class ActionRouter {

        public ActionRouter() {
        }

        public void openH5(Context context,
                           String title,
                           String url) {
            // Null, empty or whitespace-only URLs open nothing.
            if (url == null || StringsKt.isBlank(url)) {
                return;
            }

            // The URL goes in as the extra_url parameter and Uri.Builder encodes it, so its own
            // query characters survive.
            Uri.Builder builder = Navigator.INSTANCE
                    .buildUri("h5page")
                    .buildUpon()
                    .appendQueryParameter("extra_url", url);
            // A title is added only when non-empty; a whitespace-only title is still passed on.
            if (!TextUtils.isEmpty(title)) {
                builder.appendQueryParameter("extra_title", title);
            }

            // mask 4: the extras argument takes its default
            Navigator.Defaults.gotoDeepLink(Navigator.INSTANCE,
                    builder.build().toString(),
                    context,
                    null,
                    4,
                    null
            );
        }

        /**
         * Used by INSTANCE; the marker is ignored.
         */
        public ActionRouter(DefaultConstructorMarker marker) {
            this();
        }
    }


    public static final ActionRouter INSTANCE = new ActionRouter(null);
}
