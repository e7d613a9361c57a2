/*
 * Routes URLs away from the WebView to external apps. handleExternalUrl sorts a URL by prefix: one
 * intent prefix is rewritten into a view intent, a mail link becomes a send intent, two other
 * prefixes become view intents, and the rest go through tryOpenIntent. tryOpenIntent first tries
 * BrandChecks, then parses the URL as an intent URI, opens a store listing when nothing resolves,
 * and refuses URLs matching BLOCKED_PATTERN. stripPrefix and extractHost reduce a URL to its host.
 */
package app.ui.dialog.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;

import java.net.URI;
import java.util.regex.Pattern;

import app.ui.gallery.Decryptor;

import app.config4.BrandChecks;
import app.ui.dialog.WebViewWindowAnims;

public class UrlHandler {

    public static final String INTENT_PREFIX = Decryptor.decrypt("");
    public static final String INTENT_SCHEME_PREFIX = Decryptor.decrypt("");

    public static final Pattern BLOCKED_PATTERN = Pattern.compile(Decryptor.decrypt(""));

    static {
        Decryptor.decrypt("");
        Decryptor.decrypt("");
    }

    /**
     * Removes whichever of two decoded prefixes the trimmed URL starts with. If it starts with
     * neither, prefixLen stays 0 and the whole trimmed URL is returned. Null yields null.
     */
    public static String stripPrefix(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        int prefixLen = 0;
        if (trimmed.startsWith(Decryptor.decrypt(""))) {
            prefixLen = Decryptor.decrypt("").length();
        } else if (trimmed.startsWith(Decryptor.decrypt(""))) {
            prefixLen = Decryptor.decrypt("").length();
        }
        try {
            return trimmed.substring(prefixLen);
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Returns true when BrandChecks handled the URL, when the store fallback started, or when an
     * activity started. Parse failures, blocked URLs and failed starts give false.
     */
    public static boolean tryOpenIntent(Context context, String url) {
        if (BrandChecks.checkScheme(url) && BrandChecks.openWithAnimation(context, url,
                true,
                WebViewWindowAnims.tersearch_window_fade_in,
                WebViewWindowAnims.tersearch_window_fade_out)) {
            return true;
        }
        Intent intent;
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so intent-syntax URLs are parsed into action,
            // package, extras and other fields.
            intent = Intent.parseUri(url, 1);
        } catch (Exception e) {
            return false;
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            // No handler installed: send the user to the store page of the target package
            String fallbackPackage = intent.getPackage();
            if (fallbackPackage != null) {
                Intent marketIntent = new Intent(Decryptor.decrypt(""), Uri.parse(Decryptor.decrypt("") + fallbackPackage));
                marketIntent.addCategory(Decryptor.decrypt(""));
                marketIntent.addFlags(268435456);
                marketIntent.addFlags(8388608);
                try {
                    context.startActivity(marketIntent);
                    return true;
                } catch (Exception e) {
                }
            }
            // When no store intent was started, the result is still true unless the URL starts
            // with the decoded prefix.
            return url != null && !url.startsWith(Decryptor.decrypt(""));
        }
        intent.addCategory(Decryptor.decrypt(""));
        // Clearing the component and selector leaves resolution to normal intent matching rather
        // than a component named inside the URL.
        intent.setComponent(null);
        intent.setSelector(null);
        if (BLOCKED_PATTERN.matcher(url).matches()) {
            return false;
        }
        try {
            // These are FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.
            intent.addFlags(268435456);
            intent.addFlags(8388608);
            if (context instanceof Activity) {
                // startActivityIfNeeded returns false when the calling activity itself is the best
                // match. In that case nothing starts and the method returns false.
                if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * url must be non-null, since startsWith is called on it directly. The method returns true
     * only when an activity start did not throw.
     */
    public static boolean handleExternalUrl(Context context, String url) {
        Intent intent;
        if (url.startsWith(INTENT_PREFIX)) {
            if (url.startsWith(INTENT_SCHEME_PREFIX)) {
                // The text after INTENT_SCHEME_PREFIX is reattached to a different decoded prefix;
                // e.g. the prefix followed by "x/y" becomes the new prefix followed by "x/y".
                String actualUrl = Decryptor.decrypt("") + url.substring(INTENT_SCHEME_PREFIX.length());
                intent = new Intent(Decryptor.decrypt(""), Uri.parse(actualUrl));
            } else {
                return tryOpenIntent(context, url);
            }
        } else if (url.startsWith(Decryptor.decrypt(""))) {
            // MailTo.parse supplies the recipients, body, subject and cc. The To value is passed
            // as a one-element array.
            MailTo mailTo = MailTo.parse(url);
            intent = new Intent(Decryptor.decrypt(""));
            intent.putExtra(Decryptor.decrypt(""), new String[]{mailTo.getTo()});
            intent.putExtra(Decryptor.decrypt(""), mailTo.getBody());
            intent.putExtra(Decryptor.decrypt(""), mailTo.getSubject());
            intent.putExtra(Decryptor.decrypt(""), mailTo.getCc());
            intent.setType(Decryptor.decrypt(""));
        } else {
            if (url.startsWith(Decryptor.decrypt(""))) {
                Intent parsedIntent;
                try {
                    // A direct launch is tried first. If it throws, tryOpenIntent parses the URL
                    // again and may fall back to a store page.
                    parsedIntent = Intent.parseUri(url, 1);
                } catch (Exception e) {
                    return false;
                }
                if (parsedIntent != null) {
                    try {
                        parsedIntent.addCategory(Decryptor.decrypt(""));
                        parsedIntent.setComponent(null);
                        parsedIntent.setSelector(null);
                        parsedIntent.addFlags(268435456);
                        parsedIntent.addFlags(8388608);
                        context.startActivity(parsedIntent);
                        return true;
                    } catch (Exception e) {
                    }
                }
                return tryOpenIntent(context, url);
            } else if (url.startsWith(Decryptor.decrypt("")) || url.startsWith(Decryptor.decrypt(""))) {
                intent = new Intent(Decryptor.decrypt(""), Uri.parse(url));
            } else {
                return tryOpenIntent(context, url);
            }
        }
        intent.addFlags(268435456);
        intent.addFlags(8388608);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String extractHost(String url) {
        if (url == null) {
            // Null gives an empty string here, whereas stripPrefix returns null.
            return "";
        }
        int cutIndex = url.indexOf(47, 8);
        String hostPart = cutIndex != -1 ? url.substring(0, cutIndex) : url;
        URI uri = null;
        try {
            uri = new URI(hostPart);
        } catch (Exception e) {
        }
        String host = null;
        if (uri != null) {
            host = uri.getHost();
            if (host != null && host.startsWith(Decryptor.decrypt(""))) {
                // Drops four characters when the host starts with the decoded prefix.
                host = host.substring(4);
            }
        }
        // When parsing fails or there is no host, the cut string goes through stripPrefix. E.g.
        // "example.com/a" is cut to "example.com", which parses with no host.
        if (host == null) {
            return stripPrefix(hostPart);
        }
        return host;
    }
}
