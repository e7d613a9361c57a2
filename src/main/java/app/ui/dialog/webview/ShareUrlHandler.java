/*
 * Recognizes URLs caught from a WebView and, instead of loading them, hands text taken from them
 * to another app through a share Intent. handleUrlLoading is the entry point: it tries the
 * matchers in a fixed order, stops at the first that returns true, and then stops the WebView's
 * load. The embedded-URL matchers pull one query value out of the URL and target a specific
 * package, but only after PackageInfoCache.handleShareUrl accepts that package. The other paths
 * send a decoded URL suffix either to startShareIntent or to ShareHelper.share.
 */
package app.ui.dialog.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.ui.gallery.Decryptor;

import app.config4.PackageInfoCache;

import app.web.ui.file.ShareHelper;

public class ShareUrlHandler {
    // Finds the query parameter starting with phoneLine and shares its decoded value with package pkg.
    @SuppressLint({"LongLogTag"})
    public static boolean handleEmbeddedUrl(Context context, String url, String whatsappLine, String phoneLine, String pkg) {
        // The package gate runs before any parsing, so a rejected package returns false even for a
        // matching URL.
        if (!handlePackageShare(context, pkg)) {
            return false;
        }
        try {
            // A null url throws here, and the outer catch turns that into false.
            if (!url.contains(whatsappLine)) {
                return false;
            }
            String[] slices = url.split(Decryptor.decode(""));
            // split takes a regular expression and drops trailing empty pieces. A URL with the
            // separator twice gives three pieces, and one ending in the separator gives one piece,
            // so both return false.
            if (slices == null || slices.length != 2) {
                return false;
            }
            String[] params = slices[1].split(Decryptor.decode(""));
            for (int i = 0; i < params.length; i++) {
                if (!TextUtils.isEmpty(params[i]) && params[i].startsWith(phoneLine)) {
                    // Drops exactly two leading characters, whatever phoneLine's length, and keeps
                    // the rest as the value.
                    String phone = params[i].substring(2);
                    try {
                        // If decoding fails, the raw, still-encoded value is shared.
                        phone = URLDecoder.decode(phone, Decryptor.decode(""));
                    } catch (Exception e) {
                    }
                    // Only the first matching parameter is shared; later ones are ignored.
                    startShareIntent(context, phone, "", null, pkg);
                    return true;
                }
            }
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    public static boolean handlePackageShare(Context context, String pkg) {
        return PackageInfoCache.handleShareUrl(context, pkg);
    }

    public static boolean handleEmbeddedUrlOne(Context context, String url) {
        return handleEmbeddedUrl(context, url, Decryptor.decode(""), Decryptor.decode(""), Decryptor.decode(""));
    }

    public static boolean handleEmbeddedUrlTwo(Context context, String url) {
        return handleEmbeddedUrl(context, url, Decryptor.decode(""), Decryptor.decode(""), Decryptor.decode(""));
    }

    public static boolean handleEmbeddedUrlAny(Context context, String url) {
        // Tries three fixed configurations from left to right; || stops at the first one that
        // shares.
        return handleEmbeddedUrl(context, url, Decryptor.decode(""), Decryptor.decode(""), Decryptor.decode("")) || handleEmbeddedUrl(context, url, Decryptor.decode(""), Decryptor.decode(""), Decryptor.decode("")) || handleEmbeddedUrl(context, url, Decryptor.decode(""), Decryptor.decode(""), Decryptor.decode(""));
    }

    @SuppressLint({"LongLogTag"})
    public static boolean handleAppLinkUrl(Context context, String url) {
        if (!url.startsWith(Decryptor.decode("")) || !handlePackageShare(context, Decryptor.decode(""))) {
            return false;
        }
        try {
            // Skips a fixed 21-character prefix. A malformed escape in the rest makes URLDecoder
            // throw, and the method then returns false.
            String line = url.substring(21);
            line = URLDecoder.decode(line, Decryptor.decode(""));
            String text = line;
            startShareIntent(context, text, "", null, Decryptor.decode(""));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean handleUrlLoading(Context context, WebView webView, String url) {
        // Order matters: each matcher can launch an activity, and || stops after the first that
        // returns true, so later matchers never see a URL that was already handled.
        boolean handle = handleEmbeddedUrlAny(context, url) || handleAppLinkUrl(context, url) || handleEmbeddedUrlTwo(context, url) || handleEmbeddedUrlOne(context, url) || handleShareUrl(context, url);
        if (handle && webView != null) {
            // Stopping the load keeps the WebView from also navigating to a URL that was already
            // passed to another app.
            webView.stopLoading();
        }
        return handle;
    }

    public static boolean handleShareUrl(Context context, String url) {
        if (!url.startsWith(Decryptor.decode(""))) {
            return false;
        }
        // The prefix is cut by its decoded length, so the remainder is exactly what followed it.
        String url2 = url.substring(Decryptor.decode("").length());
        try {
            String text = URLDecoder.decode(url2, Decryptor.decode(""));
            ShareHelper.share(context, text);
            return true;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void startShareIntent(Context context, String text, String extraText, Uri uri, String packageName) {
        Intent share = new Intent(Decryptor.decode(""));
        // Every caller in this class passes a null uri and empty extraText, so here only the
        // plain-text branch and the single text extra are used.
        if (uri != null) {
            share.setType(Decryptor.decode(""));
            share.putExtra(Decryptor.decode(""), uri);
        } else {
            share.setType(Decryptor.decode(""));
        }
        share.setPackage(packageName);
        if (!TextUtils.isEmpty(extraText)) {
            share.putExtra(Decryptor.decode(""), extraText);
        }
        if (!TextUtils.isEmpty(text)) {
            share.putExtra(Decryptor.decode(""), text);
            if (uri != null) {
                share.putExtra(Decryptor.decode(""), text);
                share.putExtra(Decryptor.decode(""), text);
            }
        }
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because context may not be
        // an Activity.
        share.addFlags(268435456);
        try {
            // A missing target app makes startActivity throw ActivityNotFoundException. It is
            // swallowed, so callers still report the URL as handled.
            context.startActivity(share);
        } catch (Exception e) {
        }
    }
}
