package app.bridge.js.api;

import app.webview.bridge.WebViewBridge;

/** The listeners the page's JS bridge calls; a web screen sets them and clears them when it closes. */
public final class BridgeConfig {
    public static final BridgeConfig instance = new BridgeConfig();

    /** What the page's JS bridge asks of the app's payments. */
    public interface PayListener {
        /** The page asks to pay for goods. */
        default void onPay(String goodsId) {
        }
    }

    private AccountException loginListener;
    private PayListener payListener;
    private WebViewBridge callback;
    private ShareListener shareListener;

    public void setLoginListener(AccountException listener) { loginListener = listener; }
    public AccountException getLoginListener() { return loginListener; }
    public void setPayListener(PayListener listener) { payListener = listener; }
    public PayListener getPayListener() { return payListener; }
    public void setCallback(WebViewBridge bridge) { callback = bridge; }
    public WebViewBridge getCallback() { return callback; }
    public void setShareListener(ShareListener listener) { shareListener = listener; }
    public ShareListener getShareListener() { return shareListener; }
}
