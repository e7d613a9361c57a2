package start;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView loads no page and runs no script: this stands in for its browser engine, as
 * the start command and the tests use it. load() loads the page the view was told to (into its
 * history) and tells the view's clients, as the engine would: the app puts its bridge script
 * (chaos.js) into the page; the bridge script starts (its init prompt); then the page's own script
 * makes the plugin call its page names (the data-plugin and data-action of the element that shows
 * the answer) through the app's bridge entry, window._nativeWindow.exec. A page the server refuses
 * (404...) goes to the view's client as an HTTP error, and the server's error page shows, calling
 * nothing. follow() is a tap on a link.
 */
public final class PageScript {
    private static final Pattern CALL = Pattern.compile("data-plugin=\"(\\w+)\"\\s+data-action=\"(\\w*)\"");

    private PageScript() {
    }

    /** The web view of the activity's screen that has the app's JS bridge, or null. */
    public static WebView bridged(View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getJavascriptInterface("_nativeWindow") != null) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = bridged(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Loads the page the view was told to load; answers the call the page's script made ("IAP.godsList"), or null. */
    public static String load(WebView view) throws IOException {
        String url = view.getUrl();
        ShadowWebView shadow = shadowOf(view);
        shadow.getWebViewClient().onPageStarted(view, url, null);
        HttpURLConnection answer = (HttpURLConnection) new URL(url).openConnection();
        boolean refused = answer.getResponseCode() >= 400;
        if (refused) {
            System.out.println("-- the server answers " + answer.getResponseCode() + " for " + url + ": to the page's client");
            shadow.getWebViewClient().onReceivedHttpError(view, request(url), new WebResourceResponse("text/html", "UTF-8",
                    answer.getResponseCode(), answer.getResponseMessage(), null, answer.getErrorStream()));
        }
        shadow.getWebViewClient().onPageFinished(view, url);
        // into the history, and the page's url again (Robolectric's view took the script the app
        // ran in the page, a javascript: url, for its url)
        shadow.pushEntryToHistory(url);
        shadow.getWebChromeClient().onJsPrompt(view, url, "", "__jsExec_init__:", new JsPromptResult(result -> { }));
        Matcher call = CALL.matcher(refused ? "" : page(answer.getInputStream()));
        if (!call.find()) {
            return null;
        }
        ((app.web.client.engine.PluginCallback) shadow.getJavascriptInterface("_nativeWindow"))
                .exec(call.group(1), call.group(2), "{}", "1");
        return call.group(1) + "." + call.group(2);
    }

    /** A tap on the page's link with that id: false when the app took the link out of the page. */
    public static boolean follow(WebView view, String linkId) throws IOException {
        String page = view.copyBackForwardList().getCurrentItem().getUrl();
        Matcher link = Pattern.compile("<a id=\"" + Pattern.quote(linkId) + "\" href=\"([^\"]*)\"").matcher(page(new URL(page).openStream()));
        if (!link.find()) {
            throw new AssertionError("the page " + page + " has no link " + linkId);
        }
        String url = URI.create(page).resolve(link.group(1)).toString();
        if (shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
            return false;
        }
        view.loadUrl(url);
        load(view);
        return true;
    }

    private static String page(InputStream answer) throws IOException {
        try (InputStream in = answer) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The engine's request for the page: the main frame's GET. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }
}
