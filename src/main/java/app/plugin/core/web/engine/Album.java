package app.plugin.core.web.engine;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

import app.web.bridge.BasePlugin;

/**
 * Builds a web page's plugin engine: the page, its activity and clients, and the plugins the page
 * may call by name; build() makes the plugins ready, destroy() lets them go.
 */
public final class Album {
    private WebView webView;
    private Activity activity;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private final Map<String, Class<? extends BasePlugin>> pluginTypes = new LinkedHashMap<>();
    private boolean built;

    public Album webView(WebView view) { webView = view; return this; }
    public Album activity(Activity a) { activity = a; return this; }
    public Album webViewClient(WebViewClient client) { webViewClient = client; return this; }
    public Album webChromeClient(WebChromeClient client) { webChromeClient = client; return this; }

    public Album plugin(String name, Class<? extends BasePlugin> type) {
        pluginTypes.put(name, type);
        return this;
    }

    public Album build() {
        if (webView == null || activity == null) throw new IllegalStateException("web view and activity are needed");
        built = true;
        return this;
    }

    public boolean isBuilt() { return built; }

    public Map<String, Class<? extends BasePlugin>> getPlugins() { return pluginTypes; }

    public void destroy() {
        pluginTypes.clear();
        webView = null;
        activity = null;
        built = false;
    }
}
