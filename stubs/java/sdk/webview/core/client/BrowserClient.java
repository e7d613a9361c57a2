// Replacement for the in-house web view library's page client (sdk.webview.core.client, no public
// coordinates): the platform WebViewClient; web pages (http, https) load in the view, any other link
// (mailto:, tel:, market:, intent:...) goes out of the page through the library's link handler that
// the app holds (app.ui.dialog.webview.UrlHandler), and a page with a certificate error asks the user
// (WebViewDialogs).
package sdk.webview.core.client;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.dialog.webview.UrlHandler;
import app.ui.dialog.webview.WebViewDialogs;

public class BrowserClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return UrlHandler.handleExternalUrl(view.getContext(), url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewDialogs.showSslErrorDialog(view.getContext(), new WebViewDialogs.ResultCallback() {
            @Override
            public void onCancel() {
                handler.cancel();
            }

            @Override
            public void onDeny() {
                handler.cancel();
            }

            @Override
            public void onConfirm() {
                handler.proceed();
            }
        });
    }
}
