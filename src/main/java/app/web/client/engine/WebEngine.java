package app.web.client.engine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.web.bridge.ConnectivityListener;
import app.web.bridge.ConnectivityMonitor;
import app.web.bridge.EngineHost;
import app.web.bridge.JsExecutor;
import app.web.bridge.JsRuntime;
import app.web.bridge.NetworkEvent;
import app.web.bridge.page.PageHost;
import app.web.bridge.engine.EngineBase;

import app.webview.bridge.WebViewBridge;
import app.webview.script.ScriptRunner;

import androidx.core.content.PermissionChecker;

public class WebEngine extends EngineBase {
    public WebViewBridge fragment;
    public WebView webView;

    public JsRuntime runtime;
    public JsExecutor executor = null;
    public int nonce;
    public HashMap<String, Boolean> loadedUrls = new HashMap<>();

    public Activity getActivity() {
        return fragment.getActivity();
    }

    public void attach(PageHost page, EngineHost host) {
        this.fragment = (WebViewBridge) page;
        this.webView = fragment.getWebView();

        enableJavaScript();

        setChromeClient();

        setWebViewClient();

        this.runtime = new JsRuntime(this);
        this.runtime.setScriptRunner(new ScriptRunner());
        host.attachRuntime(this.runtime);

        executor = new JsExecutor(host);
        addJsBridge(webView,executor);

        if(fragment.getActivity() == null){
            return;
        }

        int result = PermissionChecker.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_NETWORK_STATE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            registerConnectivity(fragment.getActivity());
        }
    }

    public void loadUrl(String url) {
        try {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }catch (NullPointerException e){}
    }

    public long lastClearTime = 0;
    @Override
    public void refreshCache() {
        if (fragment == null || getActivity() == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long timeGap = now - lastClearTime;
        if (timeGap >= 0 && timeGap < 60 *1000) {
            return;
        }
        lastClearTime = now;

        if(fragment.getActivity() == null){
            return;
        }

        fragment.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                AdPlatform.clearWebData(WebEngine.this.getActivity());
            }
        });

    }

    @Override
    public void exit() {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.webView = null;
        unregisterConnectivity();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void enableJavaScript() {
        try {
            if (webView == null) {
                return;
            }

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception e) {
        }
    }

    public final void setWebViewClient() {
        ScriptInjectingWebViewClient webViewClient = new ScriptInjectingWebViewClient(this,fragment.getWebViewClient());
        if (this.webView != null) {
            this.webView.setWebViewClient(webViewClient);
        }
    }

    public final void setChromeClient() {
        ChromeClientProxy chromeClientProxy = new ChromeClientProxy(this,fragment.getWebChromeClient());
        if(this.webView != null){
            this.webView.setWebChromeClient(chromeClientProxy);
        }
    }

    public boolean isUrlLoaded(String url) {
        if (loadedUrls.containsKey(url)) {
            return loadedUrls.get(url);
        }
        return false;
    }

    public synchronized void markLoaded(String url) {
        loadedUrls.put(url,true);
    }

    public synchronized void clearLoadedUrls() {
        loadedUrls.clear();
    }

    /** markLoaded under the name the page client uses. */
    public void markUrlLoaded(String url) {
        markLoaded(url);
    }

    /** A page starts loading: its bridge script is put in again once it has loaded. */
    public void notifyPageStarted() {
        clearLoadedUrls();
    }

    public String handlePrompt(String url, String message, String defaultValue) {
        if (defaultValue != null && defaultValue.length() > 3 && defaultValue.startsWith("__jsExec__:")) {
            try {
                JSONArray jSONArray = new JSONArray(defaultValue.substring(11));
                String callbackId = jSONArray.getString(0);
                String service = jSONArray.getString(1);
                String resultString = executor.execute(callbackId, service, message, jSONArray.getString(2));
                if (resultString != null) {
                    return resultString;
                }
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        if (defaultValue != null && defaultValue.startsWith("__jsExec_init__:")) {
            initJsBridge();
            return "" + generateNonce();
        }
        return null;
    }

    public final void addJsBridge(WebView webView,JsExecutor executor) {
        if (Build.VERSION.SDK_INT < 17) {
            Log.i("JSEngine", "Disabled addJavascriptInterface() bridge since Android version is old.");
            return;
        }

        PluginCallback pluginCallback  = new PluginCallback(executor);

        if(webView != null){
            webView.addJavascriptInterface(pluginCallback, "_nativeWindow");
        }
    }

    public void injectChaosScript() {
        if (webView == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (WebEngine.this.webView == null) {
                    return;
                }
                String url = WebEngine.this.webView.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (url.contains("#")) {
                    url = url.split("#")[0];
                }

                if (!isUrlLoaded(url)) {
                    markLoaded(url);
                    AdPlatform.injectScript(webView, "chaos.js");
                }
            }
        });
    }

    public int generateNonce() {
        this.nonce = new SecureRandom().nextInt(Integer.MAX_VALUE);
        return this.nonce;
    }

    public ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor();

    public final void registerConnectivity(Context context) {
        this.connectivityMonitor.start(context, new ConnectivityListener() {
            public void onNetworkChanged(int status) {
                if (status >= 0) {
                    NetworkEvent event = new NetworkEvent("online", status + "");
                    WebEngine.this.runtime.dispatch(event);
                    return;
                }
                NetworkEvent event = new NetworkEvent("offline", status + "");
                WebEngine.this.runtime.dispatch(event);
            }
        });
    }

    public final void unregisterConnectivity() {
        if (this.connectivityMonitor != null) {
            this.connectivityMonitor.stop(fragment.getActivity());
        }
    }
}
