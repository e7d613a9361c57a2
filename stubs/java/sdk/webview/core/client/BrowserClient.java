// Replacement for the in-house web view library's page client (sdk.webview.core.client, no public
// coordinates): the platform WebViewClient, loading every page in the view.
package sdk.webview.core.client;

import android.webkit.WebViewClient;

public class BrowserClient extends WebViewClient {
}
