package app.web.client.engine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

public class ChromeClientProxy extends WebChromeClient {
    public WebChromeClient delegate = null;
    public WebEngine engine;

    public ChromeClientProxy(WebEngine webEngine,WebChromeClient webChromeClient) {
        this.delegate = webChromeClient;
        this.engine = webEngine;
    }

    
    @Override
    public Bitmap getDefaultVideoPoster() {
        if(delegate == null){
            return super.getDefaultVideoPoster();
        }else {
            return delegate.getDefaultVideoPoster();
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if(delegate == null){
            return super.getVideoLoadingProgressView();
        }else {
            return delegate.getVideoLoadingProgressView();
        }
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        if(delegate == null){
            super.getVisitedHistory(valueCallback);
        }else {
            delegate.getVisitedHistory(valueCallback);
        }
    }

    @Override
    public void onCloseWindow(WebView webView) {
        if(delegate == null){
            super.onCloseWindow(webView);
        }else {
            delegate.onCloseWindow(webView);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if(delegate == null){
            return super.onConsoleMessage(consoleMessage);
        }else {
            return delegate.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public void onConsoleMessage(String str, int i, String str2) {
        if(delegate == null){
            super.onConsoleMessage(str,i,str2);
        }else {
            delegate.onConsoleMessage(str,i,str2);
        }
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        if(delegate == null){
            return super.onCreateWindow(webView,z,z2,message);
        }else {
            return delegate.onCreateWindow(webView,z,z2,message);
        }
    }

    @Override
    public void onExceededDatabaseQuota(String str, String str2, long j, long j2, long j3, WebStorage.QuotaUpdater quotaUpdater) {
        if(delegate == null){
            super.onExceededDatabaseQuota(str,str2,j,j2,j3,quotaUpdater);
        }else {
            delegate.onExceededDatabaseQuota(str,str2,j,j2,j3,quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if(delegate == null){
            super.onGeolocationPermissionsHidePrompt();
        }else {
            delegate.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        if(delegate == null){
            super.onGeolocationPermissionsShowPrompt(str,callback);
        }else {
            delegate.onGeolocationPermissionsShowPrompt(str,callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if(delegate == null){
            super.onHideCustomView();
        }else {
            delegate.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        if(delegate == null){
            return super.onJsAlert(webView,str,str2,jsResult);
        }else {
            return delegate.onJsAlert(webView,str,str2,jsResult);
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        if(delegate == null){
            return super.onJsBeforeUnload(webView,str,str2,jsResult);
        }else {
            return delegate.onJsBeforeUnload(webView,str,str2,jsResult);
        }
    }

    @Override
    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        if(delegate == null){
            return super.onJsConfirm(webView,str,str2,jsResult);
        }else {
            return delegate.onJsConfirm(webView,str,str2,jsResult);
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        String result = this.engine.handlePrompt(url, message, defaultValue);
        if (result != null) {
            jsPromptResult.confirm(result);
            return true;
        }
        if(delegate == null){
            return super.onJsPrompt(webView,url,message,defaultValue,jsPromptResult);
        }else {
            return delegate.onJsPrompt(webView,url,message,defaultValue,jsPromptResult);
        }
    }

    @Override
    public boolean onJsTimeout() {
        if(delegate == null){
            return super.onJsTimeout();
        }else {
            return delegate.onJsTimeout();
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        if(delegate == null){
            super.onPermissionRequest(permissionRequest);
        }else {
            delegate.onPermissionRequest(permissionRequest);
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        if(delegate == null){
            super.onPermissionRequestCanceled(permissionRequest);
        }else {
            delegate.onPermissionRequestCanceled(permissionRequest);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if(delegate == null){
            super.onProgressChanged(webView,i);
        }else {
            delegate.onProgressChanged(webView,i);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long j, long j2, WebStorage.QuotaUpdater quotaUpdater) {
        if(delegate == null){
            super.onReachedMaxAppCacheSize(j,j2,quotaUpdater);
        }else {
            delegate.onReachedMaxAppCacheSize(j,j2,quotaUpdater);
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if(delegate == null){
            super.onReceivedIcon(webView,bitmap);
        }else {
            delegate.onReceivedIcon(webView,bitmap);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        if(delegate == null){
            super.onReceivedTitle(webView,str);
        }else {
            delegate.onReceivedTitle(webView,str);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
        if(delegate == null){
            super.onReceivedTouchIconUrl(webView,str,z);
        }else {
            delegate.onReceivedTouchIconUrl(webView,str,z);
        }
    }

    @Override
    public void onRequestFocus(WebView webView) {
        if(delegate == null){
            super.onRequestFocus(webView);
        }else {
            delegate.onRequestFocus(webView);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if(delegate == null){
            super.onShowCustomView(view,customViewCallback);
        }else {
            delegate.onShowCustomView(view,customViewCallback);
        }
    }

    @Override
    public void onShowCustomView(View view, int i, CustomViewCallback customViewCallback) {
        if(delegate == null){
            super.onShowCustomView(view,i,customViewCallback);
        }else {
            delegate.onShowCustomView(view,i,customViewCallback);
        }
    }

    @RequiresApi(api = 21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        if(delegate == null){
            return super.onShowFileChooser(webView,valueCallback,fileChooserParams);
        }else {
            return delegate.onShowFileChooser(webView,valueCallback,fileChooserParams);
        }
    }
}
