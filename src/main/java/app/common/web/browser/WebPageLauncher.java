package app.common.web.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import lorvivan.WebViewActivity;

/** Opens a web page in the app's web view (lorvivan.WebViewActivity, with its extra_url and extra_title). */
public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    public static void open(Context context, String title, String url) {
        Intent page = new Intent(context, WebViewActivity.class)
                .putExtra("extra_url", url).putExtra("extra_title", title);
        if (!(context instanceof Activity)) {
            page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(page);
    }
}
