package app.cache.image;

import java.util.ArrayList;
import java.util.Iterator;

import lib.array.ArrayHelper;
import lib.text.HttpLoggingInterceptor2;
import lib.text.TextUtils2;

/**
 * Holds the hosts whose urls get no webp format parameter.
 */
public final class CdnUrls {

    /**
     * Each entry is tested by isCdnUrl; urls matching one never get the format parameter.
     */
    public static final ArrayList<String> hosts = ArrayHelper.toArrayList(new String[]{"https://platform-lookaside.fbsbx.com/"});

    /**
     * Checks whether an url contains one of the listed hosts.
     */
    public static final boolean isCdnUrl(final String url) {
        if (url == null)
            return false;
        // The first matching host wins; an empty list makes every url unlisted.
        for (final String host : hosts)
            if (TextUtils2.contains(url, host, false, 2, null) == true)
                return true;
        return false;
    }

    /**
     * Adds the webp format parameter to an url that does not end with "webp", starts with "http"
     * and is not one of the listed hosts. Any other url is returned unchanged.
     */
    public static final String addWebpFormat(final String url) {
        if ((url == null || HttpLoggingInterceptor2.endsWith(url, "webp", false, 2, null) == false)
                && (url == null || HttpLoggingInterceptor2.startsWith(url, "http", false, 2, null) == true)
                && isCdnUrl(url) == false) {
            final String format = "format=webp";
            // An url already holding a query gets "&", e.g. a.jpg?w=1 becomes
            // a.jpg?w=1&format=webp.
            final String operator = url != null && TextUtils2.contains(url, "?", false, 2, null) ? "&" : "?";
            return url + operator + format;
        }
        return url == null ? "" : url;
    }

}
