package app.common.web.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.util.common.AppHost;

/**
 * Opens a web page in the app's web view (lorvivan.WebViewActivity, with its extra_url and
 * extra_title), or in the browser where the web view is not installed.
 */
public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    public static void open(Context context, String title, String url) {
        Intent page = new Intent().setClassName(context, "lorvivan.WebViewActivity")
                .putExtra("extra_url", url).putExtra("extra_title", title);
        Intent target = page.resolveActivity(context.getPackageManager()) != null ? page
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(target);
        } catch (ActivityNotFoundException e) {
            AppHost.showToast("This page is not available");
        }
    }
}
