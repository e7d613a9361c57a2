package app.plugin.core.web.engine;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.web.bridge.BasePlugin;
import app.webview.bridge.WebViewBridge;

/**
 * Builds a web page's JS bridge (a WebViewBridge) in the chained form the web screen uses: the page,
 * its activity and clients, and the plugins the page may call by name; build() starts it, destroy()
 * lets it go.
 */
public final class WebBridgeBuilder {
    private final WebViewBridge bridge = new WebViewBridge();

    public WebBridgeBuilder webView(WebView view) { bridge.setWebView(view); return this; }
    public WebBridgeBuilder activity(Activity a) { bridge.setActivity(a); return this; }
    public WebBridgeBuilder webViewClient(WebViewClient client) { bridge.setWebViewClient(client); return this; }
    public WebBridgeBuilder webChromeClient(WebChromeClient client) { bridge.setWebChromeClient(client); return this; }

    public WebBridgeBuilder plugin(String name, Class<? extends BasePlugin> type) {
        bridge.registerPlugin(name, type);
        return this;
    }

    public WebBridgeBuilder build() {
        bridge.init();
        return this;
    }

    public void destroy() {
        bridge.release();
    }
}
