package app.web.client.engine;

import android.webkit.JavascriptInterface;

import app.web.bridge.JsExecutor;

public class PluginCallback {
    public final JsExecutor executor;

    public PluginCallback(JsExecutor executor) {
        this.executor = executor;
    }

    @JavascriptInterface
    public String exec(String str, String str2, String str3, String str4) {
        return this.executor.execute(str, str2, str3, str4);
    }

    @JavascriptInterface
    public String init() {
        ((WebEngine) this.executor.getHost().getRuntime().getEngine()).injectChaosScript();
        return "";
    }
}
