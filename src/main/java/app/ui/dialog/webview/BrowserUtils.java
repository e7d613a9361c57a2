/*
 * Opens a URI in an external activity, optionally pinned to one package, and falls back to any
 * handler when the pinned attempt is skipped or fails. It also sets a custom user agent on a
 * single SDK and model combination and wipes WebView icon, storage and cache data.
 * openUriPreferPackage builds on openUri. clearWebData uses deleteRecursive to remove the app
 * cache directory and a nested directory found beside it.
 */
package app.ui.dialog.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;

import java.io.File;
import java.util.Locale;

import app.ui.gallery.Decryptor;

import app.config4.PackageInfoCache;

public class BrowserUtils {

    /**
     * Returns true once startActivity returns without throwing. Any exception, such as no matching
     * activity, yields false. A null or empty packageName leaves the intent unrestricted.
     */
    public static boolean openUri(Context context, String uri, String packageName) {
        try {
            Intent intent = new Intent(Decryptor.decrypt(""));
            intent.setData(Uri.parse(uri));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an
            // activity from a context that is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void applyUserAgent(WebSettings settings) {
        // Runs only on API level 15 and only for models whose name contains the decoded marker;
        // everywhere else the settings keep their current user agent.
        if (Build.VERSION.SDK_INT == 15 && Build.MODEL.contains(Decryptor.decrypt(""))) {
            String suffix = Decryptor.decrypt("");
            String release = Build.VERSION.RELEASE;
            String lang = Locale.getDefault().getLanguage();
            // Built as decoded piece, release, decoded piece, language, decoded piece, suffix;
            // e.g. release "4.0.3" and language "en" fill the second and fourth slots.
            StringBuilder sb = new StringBuilder();
            sb.append(Decryptor.decrypt(""));
            sb.append(release);
            sb.append(Decryptor.decrypt(""));
            sb.append(lang);
            sb.append(Decryptor.decrypt(""));
            sb.append(suffix);
            settings.setUserAgentString(sb.toString());
        }
    }

    /**
     * The preferred package is tried only when PackageInfoCache reports it. If that check fails or
     * the pinned open returns false, openUri runs again with an empty package so the system picks
     * any handler. The result is true if either attempt started an activity.
     */
    public static boolean openUriPreferPackage(Context context, String uri, String preferredPackage) {
        boolean handled = false;
        if (PackageInfoCache.versionCodes(context, preferredPackage)) {
            handled = openUri(context, uri, preferredPackage);
        }
        return !handled ? openUri(context, uri, "") : handled;
    }

    /**
     * Each step has its own try, so a failure in one still lets the later steps run.
     */
    public static void clearWebData(Context context) {
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        } catch (Exception e) {
        }
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
        }
        try {
            File cacheDir = context.getCacheDir();
            File parent = null;
            if (cacheDir != null && cacheDir.exists()) {
                // The parent is taken before the cache is deleted, because the other directory is
                // looked up beside the cache directory.
                parent = cacheDir.getParentFile();
                deleteRecursive(cacheDir.getAbsolutePath());
            }
            if (parent != null && parent.exists()) {
                File appWebviewDir = new File(parent, Decryptor.decrypt(""));
                if (appWebviewDir.exists()) {
                    File cacheSubDir = new File(appWebviewDir, Decryptor.decrypt(""));
                    if (cacheSubDir.exists()) {
                        deleteRecursive(cacheSubDir.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Deletes depth first, removing children before their directory, because File.delete fails on
     * a non-empty directory. Null, empty and nonexistent paths are ignored.
     */
    public static void deleteRecursive(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File dir = new File(path);
        if (dir.exists()) {
            if (dir.isDirectory()) {
                for (File child : dir.listFiles()) {
                    deleteRecursive(child.getAbsolutePath());
                }
            }
            if (dir.isDirectory()) {
                int childCount = dir.listFiles().length;
                dir.delete();
            } else {
                dir.delete();
            }
        }
    }
}
