package app.cache.image;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Holds the hosts whose urls get no webp format parameter.
 */
public final class CdnUrls {

    /**
     * Each entry is tested by isCdnUrl; urls matching one never get the format parameter.
     */
    public static final ArrayList<String> hosts = CollectionsKt.arrayListOf(new String[]{"https://platform-lookaside.fbsbx.com/"});

    /**
     * Checks whether an url contains one of the listed hosts.
     */
    public static final boolean isCdnUrl(final String url) {
        if (url == null)
            return false;
        // The first matching host wins; an empty list makes every url unlisted.
        for (final String host : hosts)
            if (StringsKt.contains(url, host, false) == true)
                return true;
        return false;
    }

    /**
     * Adds the webp format parameter to an url that does not end with "webp", starts with "http"
     * and is not one of the listed hosts. Any other url is returned unchanged.
     */
    public static final String addWebpFormat(final String url) {
        if ((url == null || StringsKt.endsWith(url, "webp", false) == false)
                && (url != null && StringsKt.startsWith(url, "http", false) == true)
                && isCdnUrl(url) == false) {
            final String format = "format=webp";
            // An url already holding a query gets "&", e.g. a.jpg?w=1 becomes
            // a.jpg?w=1&format=webp.
            final String operator = url != null && StringsKt.contains(url, "?", false) ? "&" : "?";
            return url + operator + format;
        }
        return url == null ? "" : url;
    }

}
