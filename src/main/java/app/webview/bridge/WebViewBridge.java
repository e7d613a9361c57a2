package app.webview.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.web.bridge.NativeBridge;

/**
 * The web screen's side of the JS bridge: the page posts events to {@code window.nativeBridge.post(event,
 * json)}, which go to the screen's callback; the screen sends events to the page as DOM events of that
 * name whose detail is the data.
 */
public class WebViewBridge {
    static final String JS_NAME = "nativeBridge";

    /** The screen's handling of a page event; its answer goes back through the NativeBridge. */
    public interface Callback {
        String onEvent(String event, JSONObject data, NativeBridge bridge);
    }

    public WebView webView;
    public Activity activity;
    public WebViewClient webViewClient;
    public WebChromeClient webChromeClient;
    public Callback callback;
    public final Map<String, Class<?>> plugins = new LinkedHashMap<>();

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

    public void registerPlugin(String name, Class<?> plugin) {
        plugins.put(name, plugin);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void init() {
        if (webView != null) {
            webView.addJavascriptInterface(this, JS_NAME);
        }
    }

    /** Called by the page (on the JS thread). */
    @JavascriptInterface
    public String post(String event, String json) throws JSONException {
        Callback cb = callback;
        if (cb == null) {
            return "";
        }
        return cb.onEvent(event, new JSONObject(json == null || json.isEmpty() ? "{}" : json), response -> {
            try {
                send(event, new JSONObject().put("code", response.getCode()).put("result", response.getResult()), null);
            } catch (JSONException ignored) {
                // put fails only on a non-finite number
            }
        });
    }

    /** Sends an event with its data to the page. */
    public void send(String event, JSONObject data, ValueCallback<String> onSent) {
        WebView view = webView;
        if (view == null) {
            return;
        }
        String js = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ",{detail:" + data + "}))";
        view.post(() -> view.evaluateJavascript(js, onSent));
    }

    public void release() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_NAME);
        }
        webView = null;
        activity = null;
        callback = null;
    }
}
