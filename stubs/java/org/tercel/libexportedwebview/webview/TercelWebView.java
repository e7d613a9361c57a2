// Replacement for the in-house web view (org.tercel.libexportedwebview, no public coordinates): a
// platform WebView with JavaScript and DOM storage on, taking the page client the app gives it; its
// page's dialogs, permission prompts and file picking go through the library's helpers that the app
// holds (app.ui.dialog.webview.WebViewDialogs, app.web.ui.file.FileChooser). The obfuscated names
// are the ones its callers use.
package org.tercel.libexportedwebview.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.dialog.webview.WebViewDialogs;
import app.web.ui.file.FileChooser;

public class TercelWebView extends WebView {
    /** The request code FileChooser starts its picker with. */
    private static final int FILE_CHOOSER = 4375;

    private WebViewClient client = new WebViewClient();
    private FileChooser fileChooser;
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            WebViewDialogs.showAlertDialog(getContext(), null, message, result);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            WebViewDialogs.showConfirmDialog(getContext(), null, message, result);
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (getContext() instanceof Activity) {
                WebViewDialogs.showPermissionDialog((Activity) getContext(), request);
            } else {
                request.deny();
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (getContext() instanceof Activity) {
                WebViewDialogs.showGeolocationDialog((Activity) getContext(), origin, callback);
            } else {
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (!(getContext() instanceof Activity)) {
                return false;
            }
            fileChooser = new FileChooser((Activity) getContext());
            fileChooser.showFileChooser(callback, params);
            return true;
        }
    };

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

    /** An activity result for the page: the files picked for its file chooser. */
    public void हं(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER && fileChooser != null) {
            fileChooser.handleMultiResult(resultCode, data);
            fileChooser = null;
        }
    }

    /** Frees the view when its screen closes. */
    public void हह() {
        stopLoading();
        destroy();
    }
}
