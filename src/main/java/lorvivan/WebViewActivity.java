/*
 * Shows a URL from the launching intent in a web view, with an optional title bar. When extra_tag
 * is set, it adds a JavaScript bridge with purchase, reward and account plugins, and installs
 * login, pay, share and pay-result listeners on shared instances. onCreate reads the extras and
 * may hand the URL to an outside app and finish. Otherwise it sets up the views, the web view and
 * the listeners. onDestroy clears those listeners again. Payment results reach the page through
 * its isPay function, and back navigation walks the page history before asking the page whether
 * leaving is allowed.
 */
package lorvivan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.R;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.data.VipGoodsGroup;

import java.util.HashMap;
import java.util.List;

import org.corelab.daltarix.Daltarix;
import org.json.JSONObject;
import org.n.chaos.plugin.account.AccountPlugin;
import org.n.chaos.plugin.reward.RewardPlugin;
import org.tercel.libexportedwebview.webview.TercelWebView;

import app.bridge.js.api.AccountException;
import app.bridge.js.api.BridgeConfig;
import app.bridge.js.api.ShareListener;
import app.webview.bridge.WebViewBridge;
import app.wechat.wxpay.PayCallback;
import app.wechat.wxpay.WxPayManager;
import app.common.feature.pay.BannerConfig;
import app.common.net.util.CalendarHelper;
import app.common.net.util.VipRepository;
import app.ui.list.BaseActivity;
import app.plugin.core.web.engine.WebBridgeBuilder;
import app.statusbar.config.StatusBarConfig;
import sdk.webview.core.client.BrowserClient;

public class WebViewActivity extends BaseActivity {

    /**
     * Plugin bridge, built only when iapEnabled is true; it is released and set to null in
     * onDestroy.
     */
    public WebBridgeBuilder album = null;

    public String url;
    public String title;

    public boolean showTitleBar;

    public TercelWebView webView;

    public TextView titleText;

    public RelativeLayout titleBar;

    /**
     * Order details, used only in onActivityResult to start a payment again.
     */
    public String orderId;
    public String productId;
    public String payMethod;
    public String goodsDesc;
    public String extraData;

    public TextView loadingHint;

    public boolean iapEnabled;

    public LoadingView loadingView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 100000, a getPayState value of 0 or more restarts payment with the
        // stored order fields; -1 or below skips it.
        if (requestCode == 100000) {
            int state = CalendarHelper.instance.getPayState();
            if (state > -1) {
                CalendarHelper.instance.pay(this, orderId, productId, payMethod, goodsDesc, extraData);
            }
        }
        // Every result, including 100000, is then forwarded to the web view as well.
        if (webView != null) webView.हं(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and up the page decides whether the screen may close. evaluateJavascript
            // returns the value as a JSON string, so only an explicit false yields "false" and
            // blocks leaving. Any other value, including "null" when the property is undefined,
            // closes the activity.
            webView.evaluateJavascript("javascript:window.chaosWebViewGoBackEnable", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!"false".equals(value)) {
                        // Calls the base handling directly, since calling onBackPressed on this
                        // would run this override again.
                        WebViewActivity.super.onBackPressed();
                    }
                }
            });
        } else {
            // Before API 19 there is no evaluateJavascript, so back simply closes the screen.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        // open the page in an external browser instead
        if (Daltarix.हिु.ईंययंुि()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Both extras default to true when absent, so a bare intent gets the title bar and the
        // plugin bridge.
        iapEnabled = getIntent().getBooleanExtra("extra_tag", true);
        showTitleBar = getIntent().getBooleanExtra("display_title_bar", true);

        // Views must be found before initWebView, which uses titleBar, titleText and webView.
        initViewsInternal();
        initWebView();
        // ADJUST_RESIZE shrinks the window for the keyboard so page inputs stay visible, and
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (iapEnabled) {

            // These listeners are stored on shared instances and are cleared again in onDestroy.
            BridgeConfig.instance.setLoginListener(new AccountException() {
            });
            BridgeConfig.instance.setPayListener(BannerConfig.instance);
            BridgeConfig.instance.setCallback(new WebViewBridge() {
            });
            BridgeConfig.instance.setShareListener(new ShareListener() {
            });

            // Success maps to status 1 and failure to status 2; the error text is not passed on.
            WxPayManager.instance.setPayCallback(new PayCallback() {
                @Override
                public void onPaySuccess() {
                    notifyPayStatus(1);
                }

                @Override
                public void onPayFailed(String error) {
                    notifyPayStatus(2);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these stops the shared instances from holding this destroyed activity through
        // its anonymous listeners, each of which captures it.
        BridgeConfig.instance.setLoginListener(null);
        BridgeConfig.instance.setPayListener(null);
        BridgeConfig.instance.setCallback(null);
        WxPayManager.instance.setPayCallback(null);
        BridgeConfig.instance.setShareListener(null);

        if (album != null) {
            album.destroy();
            album = null;
        }
        if (webView != null) {
            webView.हह();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public final void notifyPayStatus(int status) {
        // A result can arrive after the screen closes, so a destroyed or finishing activity
        // ignores it.
        if (isDestroyed() || isFinishing()) return;
        if (webView != null) {
            // The status is sent as a quoted string, for example 1 becomes javascript:isPay('1');
            // the page must define isPay for it to have any effect.
            webView.loadUrl("javascript:isPay('" + status + "')");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void setupStatusBar() {
        StatusBarConfig config = StatusBarConfig.of(this);
        config.setTransparent(true);
        config.setStatusBarColor(R.color.white);
        config.setLightMode(true);
        config.setNavigationBarColor(R.color.white);
        config.apply();
    }

    public final void initViewsInternal() {
        webView = findViewById(R.id.web_view);
        titleText = findViewById(R.id.title_text);
        titleBar = findViewById(R.id.title_bar);
        loadingView = findViewById(R.id.loading_view);
        loadingHint = findViewById(R.id.loading_hint);

        View backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> onBackClick());
    }

    public final void initWebView() {
        // When showTitleBar is false nothing is changed, so the title bar keeps the layout's own
        // visibility.
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        webView.setBrowserCallback(new PageLoadClient(this));
        // Lets page audio and video start without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (iapEnabled) {
            // The builder is given the web view, this activity and the view's own clients, then
            // maps each JavaScript plugin name to its class; build() runs after all of these are
            // set.
            WebBridgeBuilder pluginAlbum = album = new WebBridgeBuilder();
            pluginAlbum.webView(webView);
            pluginAlbum.activity(this);
            pluginAlbum.webViewClient(webView.getTercelWebViewCient());
            pluginAlbum.webChromeClient(webView.getTercelWebChromeClient());
            pluginAlbum.plugin("IAP", IAPPlugin.class);
            pluginAlbum.plugin("Reward", RewardPlugin.class);
            pluginAlbum.plugin("Account", AccountPlugin.class);
            pluginAlbum.build();
        }


        // Registered on every launch, even when iapEnabled is false. godsList answers the page
        // with the groups from getGoodsGroups(false), under the key "list".
        IAPPlugin.registerApi(new GoodsApi() {
            @Override
            public void godsList(@Nullable JSONObject options, @NonNull IAPCommonApi.IAPCallback callback) {
                List<VipGoodsGroup> list = VipRepository.instance.getGoodsGroups(false);
                HashMap<String, Object> data = new HashMap<>();
                data.put("list", list);
                callback.onResult(IAPResult.success(data));
            }

            @Override
            public void buyGoods(int groupIndex, String goodsId, @NonNull IAPCommonApi.IAPCallback callback) {

            }

            @Override
            public boolean isSupport() {
                // isSupport and isInstalled both report true without any check.
                return true;
            }

            @Override
            public boolean isInstalled() {
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is on only when the application flags mark the
            // build debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // The page loads last, after the bridge and the goods API are registered.
        webView.loadUrl(url);
    }


    /**
     * The title-bar back button closes the screen directly, skipping the web history and the
     * page's back check.
     */
    public final void onBackClick() {
        finish();
    }


    public class PageLoadClient extends BrowserClient {

        /**
         * The context argument is not kept; the client reaches the loading views through the
         * enclosing activity.
         */
        public PageLoadClient(Context c) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loader and hint are shown at each page start, and the null checks let the client
            // run even when a view lookup found nothing.
            if (loadingView != null) {
                loadingView.show();
            }
            if (loadingHint != null) {
                loadingHint.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingView != null) {
                // The loader is dismissed one second (1000 ms) after the page finishes, and the
                // hint is hidden with it, but only when loadingView exists.
                loadingView.postDelayed(() -> {
                    loadingView.dismiss();
                    if (loadingHint != null) {
                        loadingHint.setVisibility(View.GONE);
                    }
                }, 1000L);
            }
        }
    }
}
