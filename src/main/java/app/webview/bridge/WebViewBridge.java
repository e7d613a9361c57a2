package app.webview.bridge;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.web.bridge.EngineHost;
import app.web.bridge.NetworkEvent;
import app.web.bridge.PluginEntry;
import app.web.bridge.actions.PluginAction;
import app.web.bridge.page.PageHost;
import app.web.client.engine.WebEngine;

/**
 * A web screen's JS bridge, the page host of app.web's engine: the screen gives it its web view,
 * activity, clients and the plugins its pages may call by name; init() starts the engine
 * (WebEngine), which puts the bridge script (chaos.js) into each page and runs the page's plugin
 * calls. The page's custom actions go to the screen's callback; send() posts an event to the page
 * (JS_BRIDGE.onMessageFromNative) once the page's bridge has started.
 */
public class WebViewBridge extends PageHost {
    public WebView webView;
    public Activity activity;
    public WebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public PluginAction callback;
    public final Map<String, Class<?>> plugins = new LinkedHashMap<>();
    public WebEngine engine;
    public EngineHost host;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
    }

    public WebView getWebView() {
        return webView;
    }

    public Activity getActivity() {
        return activity;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void registerPlugin(String name, Class<?> plugin) {
        plugins.put(name, plugin);
    }

    /** Handles the page's custom actions (action, params, the way back to the page). */
    public void setCallback(PluginAction callback) {
        this.callback = callback;
        if (engine != null) {
            engine.setAction(callback);
        }
    }

    public void init() {
        if (webView == null || activity == null) {
            return;
        }
        List<PluginEntry> entries = new ArrayList<>();
        for (Map.Entry<String, Class<?>> plugin : plugins.entrySet()) {
            entries.add(new PluginEntry(plugin.getKey(), plugin.getValue().getName(), false));
        }
        engine = new WebEngine();
        engine.setAction(callback);
        host = new EngineHost(activity, entries);
        engine.attach(this, host);
    }

    /** Sends an event with its data to the page (onSent is not called: events go in the bridge's queue). */
    public void send(String event, JSONObject data, ValueCallback<String> onSent) {
        if (engine != null && engine.runtime != null) {
            engine.runtime.dispatch(new NetworkEvent(event, data.toString()));
        }
    }

    public void release() {
        if (host != null) {
            host.getPlugins().destroy();
        }
        if (engine != null && engine.webView != null) {
            engine.onDestroy();
        }
        engine = null;
        host = null;
        webView = null;
        activity = null;
        callback = null;
    }
}
