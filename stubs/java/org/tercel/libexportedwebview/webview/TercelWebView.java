// Replacement for the in-house web view (org.tercel.libexportedwebview, no public coordinates): a
// platform WebView with JavaScript and DOM storage on, taking the page client the app gives it; the
// obfuscated names are the ones its callers use.
package org.tercel.libexportedwebview.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TercelWebView extends WebView {
    private WebViewClient client = new WebViewClient();
    private final WebChromeClient chromeClient = new WebChromeClient();

    public TercelWebView(Context context) {
        this(context, null);
    }

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
    }

    /** The client that hears of page loads. */
    public void setBrowserCallback(WebViewClient callback) {
        client = callback;
        setWebViewClient(callback);
    }

    public WebViewClient getTercelWebViewCient() {
        return client;
    }

    public WebChromeClient getTercelWebChromeClient() {
        return chromeClient;
    }

    /** An activity result for the page (a file chooser's): nothing is waiting for one here. */
    public void हं(int requestCode, int resultCode, Intent data) {
    }

    /** Frees the view when its screen closes. */
    public void हह() {
        stopLoading();
        destroy();
    }
}
