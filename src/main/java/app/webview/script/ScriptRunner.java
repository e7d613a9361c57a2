package app.webview.script;

import android.webkit.WebView;

/** Runs a script in the page a web view shows (nothing once the view is gone). */
public class ScriptRunner {
    public void run(WebView view, String script) {
        if (view != null) {
            view.evaluateJavascript(script, null);
        }
    }
}
