/*
 * Callback that turns a url into another url, registered through ImageConfig.Config.
 */
package app.cache.image;

import android.content.Context;

public interface UrlResolver {
    String resolve(Context context, String url);
}
