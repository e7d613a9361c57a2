package app.webview.bridge;

/** The web screen's side of the JS bridge. */
public class WebViewBridge {
}
