package app.web.client.engine;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.io.File;

public class AdPlatform {
    public static void clearWebData(Context context) {
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        }catch (Exception e){}

        try {
            WebStorage.getInstance().deleteAllData();
        }catch (Exception e){}


        try {
            File cacheDir = context.getCacheDir();
            File webViewCache = null;
            if (cacheDir != null && cacheDir.exists()) {
                webViewCache = cacheDir.getParentFile();
                deleteRecursive(cacheDir.getAbsolutePath());
            }

            if (webViewCache != null && webViewCache.exists()) {
                webViewCache = new File(webViewCache, "app_webview");
                if (webViewCache.exists()) {
                    webViewCache = new File(webViewCache, "Cache");
                    if (webViewCache != null && webViewCache.exists()) {
                        deleteRecursive(webViewCache.getAbsolutePath());
                    }
                }
            }
        }catch (Exception e){}
    }

    public static void deleteRecursive(String str) {
        if (!TextUtils.isEmpty(str)) {
            File file = new File(str);
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    for (File absolutePath : listFiles) {
                        deleteRecursive(absolutePath.getAbsolutePath());
                    }
                }
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        }
    }


    public static void injectScript(WebView webView, String url) {
        webView.loadUrl("javascript:"+buildScriptTag(webView.getContext(),url));
    }

    public static String buildScriptTag(Context context, String url) {
        return "var newscript = document.createElement(\"script\");newscript.src=\""+url+"\";"+"document.body.appendChild(newscript);";
    }
}
