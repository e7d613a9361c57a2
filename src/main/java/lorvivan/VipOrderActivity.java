/*
 * Hosts a web page for VIP orders and links it to native order handling. onCreate binds the views,
 * builds a web view bridge whose callback routes named page events through dispatchEvent onto the
 * UI thread, attaches a VipOrderProcessor as the order listener, and then loads vipUrl. Order
 * lists arriving through onLoadData are appended to one lazily created list and sent back to the
 * page as Gson JSON. onVipChanged reports each purchase outcome to the page and clears that list
 * on success. The static helpers reach the shared list, bridge and listener through their activity
 * argument, and onDestroy cancels the scope and releases the bridge.
 */
package lorvivan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.VipOrder;
import com.google.gson.Gson;
import com.qq.e.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.alex.alexplugin.AlexChaosPlugin;
import org.json.JSONException;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import app.ui.gallery.Decryptor;
import app.web.bridge.PluginResponse;
import app.web.bridge.NativeBridge;
import app.common.net.util.VipManager;
import app.ui.list.BaseActivity;
import app.iap.ui.prompt.VipOrderProcessor;
import app.ui.vip.order.callback.BaseCallback;
import app.ui.vip.order.callback.OrderActionListener;
import app.ui.vip.order.callback.VipListener;
import app.common.util.ToastUtils2;
import app.util.ui.config.ApiHosts;
import app.webview.bridge.WebViewBridge;
import sdk.webview.core.client.BrowserClient;

// 继承自基类 BaseActivity，并实现 VipListener 用于接收订单结果回调
public final class VipOrderActivity extends BaseActivity implements VipListener {
    // 使用懒加载获取协程作用域
    public final Lazy pluginLazy = LazyKt.lazy(ScopeFactory.INSTANCE);
    // VIP 页面的 URL，通过 ApiHosts 获取配置好的域名
    public final String vipUrl;
    // 存放已获取的订单列表，懒加载保证只初始化一次
    public final Lazy ordersLazy;
    /**
     * The views and bridge below are filled in by initViews and initWebView during onCreate, and
     * each use checks them for null; bridge is set back to null in onDestroy.
     */
    public TercelWebView webView;
    public LoadingView loadingView;
    public RelativeLayout loadingContainer;
    public TextView statusView;
    public WebViewBridge bridge;
    /**
     * Set in onCreate to the VipOrderProcessor; confirm, cancel and per-order actions from the
     * page are forwarded to it, and they are skipped while it is null.
     */
    public OrderActionListener orderListener;

    // 静态常量用于标识各个 Web 事件
    public static final String EVENT_ORDER_LIST;
    /**
     * Event names for bridge traffic: dispatchEvent compares incoming names against five of these,
     * and the other three label the messages this activity sends to the page.
     */
    public static final String EVENT_APP_NAME;
    public static final String EVENT_RESULT;
    public static final String EVENT_CLEAR;
    public static final String EVENT_ORDER_RESULT;
    public static final String EVENT_BACK;
    public static final String EVENT_COPY;
    public static final String EVENT_CONFIRM;

    // 静态代码块，解密所有事件常量字符串
    static {
        // The first result is discarded; the eight constants are assigned once here when the class
        // is initialized, before any instance or bridge callback can read them.
        Decryptor.decrypt("");
        EVENT_ORDER_LIST = Decryptor.decrypt("");
        EVENT_APP_NAME = Decryptor.decrypt("");
        EVENT_RESULT = Decryptor.decrypt("");
        EVENT_CLEAR = Decryptor.decrypt("");
        EVENT_ORDER_RESULT = Decryptor.decrypt("");
        EVENT_BACK = Decryptor.decrypt("");
        EVENT_COPY = Decryptor.decrypt("");
        EVENT_CONFIRM = Decryptor.decrypt("");
    }

    // 构造函数，初始化 URL 和订单列表
    public VipOrderActivity() {
        // 通过 ApiHosts 获取 VIP 页面域名
        this.vipUrl = ApiHosts.getVipHost();
        // 懒加载初始化订单列表
        this.ordersLazy = LazyKt.lazy(OrderListFactory.INSTANCE);
        new LinkedHashMap();
    }

    /**
     * The first call creates the MainScope through ScopeFactory; later calls return that same
     * scope, which onDestroy cancels.
     */
    public final CoroutineScope getScope() {
        return (CoroutineScope) this.pluginLazy.getValue();
    }

    /**
     * Returns the one list created on first access; onLoadData appends to it, and clearOrders,
     * onBackPressed and a successful onVipChanged empty it in place, so every caller sees the same
     * contents.
     */
    public final List<VipOrder> getOrders() {
        return (List) this.ordersLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return 2131558441;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initViews must run before initWebView because the bridge and page callback read the
        // webView field it assigns; the page is loaded last, so events it sends while loading
        // reach dispatchEvent with orderListener already set.
        super.onCreate(bundle);
        initViews();
        initWebView();
        // 创建订单处理器并注册给当前 Activity
        VipOrderProcessor processor = new VipOrderProcessor();
        // The same processor object is handed to the base activity and kept as orderListener, so
        // page events and the base class act on one instance.
        attachProcessor(processor);
        this.orderListener = processor;
        TercelWebView tercelWebView = this.webView;
        if (tercelWebView != null) {
            tercelWebView.loadUrl(this.vipUrl);
        }
    }

    public final void initViews() {
        this.webView = findViewById(R.id.main_page);
        findViewById(R.id.txt_title);
        this.loadingContainer = findViewById(R.id.loadingContainer);
        this.loadingView = findViewById(R.id.loadingView);
        this.statusView = findViewById(R.id.statusView);
        // The back icon goes through navigateBack, the same path as the page's back event and the
        // system back key.
        View findViewById = findViewById(R.id.iv_back);
        findViewById.setOnClickListener(v -> onBackClicked(this, v));
        RelativeLayout relativeLayout = this.loadingContainer;
        if (relativeLayout != null) {
            // 8 is View.GONE, so the container starts hidden.
            relativeLayout.setVisibility(8);
        }
    }

    public final void initWebView() {
        TercelWebView tercelWebView = this.webView;
        if (tercelWebView != null) {
            tercelWebView.setBrowserCallback(new PageCallback(this));
        }
        WebSettings webSettings = tercelWebView == null ? null : tercelWebView.getSettings();
        if (webSettings != null) {
            // Lets media on the page start playing without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        WebViewBridge bridge2 = new WebViewBridge();
        this.bridge = bridge2;
        if (bridge2 != null) {
            // The bridge is given the web view, this activity and the view's own clients, then the
            // plugin and callback; init() runs only after all of these are set.
            bridge2.setWebView(this.webView);
            bridge2.setActivity(this);
            bridge2.setWebViewClient(tercelWebView == null ? null : tercelWebView.getTercelWebViewCient());
            bridge2.setWebChromeClient(tercelWebView == null ? null : tercelWebView.getTercelWebChromeClient());
            bridge2.registerPlugin(Decryptor.decrypt(""), AlexChaosPlugin.class);
            // The lambda returns dispatchEvent's string result to the bridge for every page event.
            bridge2.setCallback((str, jSONObject, nativeBridge) -> dispatchEvent(this, str, jSONObject, nativeBridge));
            bridge2.init();
        }
    }

    // 根据 Web 侧触发的事件类型，分发到相应的处理函数
    public static final String dispatchEvent(VipOrderActivity activity, String str, JSONObject jSONObject, NativeBridge nativeBridge) {
        // A null name skips the switch but still gets the OK response. This is a string switch:
        // the hash picks a case and equals confirms the name, so another name with the same hash
        // falls through to break. Each handler is posted with runOnUiThread, which runs it at once
        // when already on the UI thread and otherwise queues it.
        if (str != null) {
            switch (str.hashCode()) {
                case -1852246256:
                    if (!str.equals(EVENT_CLEAR)) {
                        break;
                    }
                    activity.runOnUiThread(() -> clearOrders(activity));
                    break;
                case -1326349497:
                    if (!str.equals(EVENT_BACK)) {
                        break;
                    }
                    activity.runOnUiThread(() -> handleBack(activity));
                    break;
                case -97883237:
                    if (!str.equals(EVENT_CONFIRM)) {
                        break;
                    }
                    activity.runOnUiThread(() -> confirmOrder(activity));
                    break;
                case 1527777674:
                    if (!str.equals(EVENT_COPY)) {
                        break;
                    }
                    activity.runOnUiThread(() -> handleCopy(jSONObject, activity));
                    break;
                case 2060016590:
                    if (!str.equals(EVENT_ORDER_RESULT)) {
                        break;
                    }
                    activity.runOnUiThread(() -> handleOrderResult(jSONObject, activity));
                    break;
                default:
                    break;
            }
        }
        // The page gets an OK response for every event, whether or not its name matched a case.
        if (nativeBridge != null) {
            nativeBridge.respond(new PluginResponse(PluginResponse.Album.OK, Decryptor.decrypt("")));
        }
        return Decryptor.decrypt("");
    }

    public static final void clearOrders(VipOrderActivity activity) {
        // Emptying the shared list before cancelling means orders delivered afterwards by
        // onLoadData start from an empty list; the app name is then sent to the page again.
        activity.getOrders().clear();
        BaseCallback listener = activity.orderListener;
        if (listener != null) {
            listener.onCancel();
        }
        activity.sendAppName();
    }

    public static final void handleBack(VipOrderActivity activity) {
        activity.navigateBack();
    }

    public static final void handleCopy(JSONObject jSONObject, VipOrderActivity activity) {
        try {
            // getJSONObject throws JSONException when the nested object is missing, while
            // optString does not throw for a missing key; rethrow lets the exception leave the
            // UI-thread task unwrapped.
            String optString = jSONObject.getJSONObject(Decryptor.decrypt("")).optString(Decryptor.decrypt(""));
            activity.copyToClipboard(activity, optString);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void confirmOrder(VipOrderActivity activity) {
        // Does nothing when no listener is attached.
        BaseCallback listener = activity.orderListener;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public static final void handleOrderResult(JSONObject jSONObject, VipOrderActivity activity) {
        try {
            // The first string read is the order id used for the lookup; the remaining four
            // strings and the int are forwarded unchanged, with the int placed before the last
            // string in the onOrderAction call.
            JSONObject optJSONObject = jSONObject.getJSONObject(Decryptor.decrypt(""));
            String optString = optJSONObject.optString(Decryptor.decrypt(""));
            String optString2 = optJSONObject.optString(Decryptor.decrypt(""));
            String optString3 = optJSONObject.optString(Decryptor.decrypt(""));
            int optInt = optJSONObject.optInt(Decryptor.decrypt(""));
            String optString4 = optJSONObject.optString(Decryptor.decrypt(""));
            String optString5 = optJSONObject.optString(Decryptor.decrypt(""));
            // Linear search for the first order whose id equals the page's; Intrinsics.areEqual is
            // null-safe, so a null id matches only a null id. Example: with orders [A, B] and the
            // page sending B's id, the loop stops at B; with an id not in the list it ends with
            // order still null.
            List<VipOrder> orders = activity.getOrders();
            Iterator it = orders.iterator();
            Object order = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (Intrinsics.areEqual(((VipOrder) next).getOrderId(), optString)) {
                    order = next;
                    break;
                }
            }
            VipOrder order2 = (VipOrder) order;
            if (order2 != null) {
                OrderActionListener listener = activity.orderListener;
                if (listener != null) {
                    listener.onOrderAction(order2, optString2, optString3, optString4, optInt, optString5);
                }
            } else {
                activity.runOnUiThread(() -> showErrorToast(activity));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void showErrorToast(VipOrderActivity activity) {
        ToastUtils2.showToast(activity, 2131886850);
    }

    public final void copyToClipboard(Context context, String str) {
        // A null service throws NullPointerException before the cast; otherwise the text is stored
        // as a plain-text clip and a confirmation toast follows.
        Object systemService = context.getSystemService(Decryptor.decrypt(""));
        if (systemService == null) {
            throw new NullPointerException(Decryptor.decrypt(""));
        }
        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(Decryptor.decrypt(""), str));
        ToastUtils2.showToast(context, 2131887189);
    }

    public static final void showVipFailedToast(VipOrderActivity activity) {
        ToastUtils2.showToast(activity, 2131886850);
    }

    @Override
    public void onBackPressed() {
        // The list is cleared on every back press, also when the web view only steps back in its
        // history and the activity stays open.
        getOrders().clear();
        TercelWebView tercelWebView = this.webView;
        // Finishes when there is no web view or it has no history; otherwise goes back one page.
        if (!(tercelWebView != null && tercelWebView.canGoBack())) {
            finish();
            return;
        }
        TercelWebView tercelWebView2 = this.webView;
        if (tercelWebView2 != null) {
            tercelWebView2.goBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TercelWebView tercelWebView;
        // The scope is cancelled with no cause, then the bridge is released and its reference
        // dropped so later sends are skipped by their null checks.
        CoroutineScopeKt.cancel(getScope(), null);
        WebViewBridge b = this.bridge;
        if (b != null) {
            b.release();
        }
        this.bridge = null;
        if (this.webView != null && (tercelWebView = this.webView) != null) {
            tercelWebView.हह();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the web view together with the activity.
        TercelWebView tercelWebView = this.webView;
        if (tercelWebView != null) {
            tercelWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TercelWebView tercelWebView = this.webView;
        if (tercelWebView != null) {
            tercelWebView.onResume();
        }
    }

    /**
     * Shared by the back icon and the page's back event, so both follow the same rules as the
     * system back key.
     */
    public final void navigateBack() {
        onBackPressed();
    }

    public final void sendAppName() {
        try {
            WebViewBridge bridge2 = this.bridge;
            if (bridge2 != null) {
                // Sends the app name from resources under a single key; onAppNameSent ignores the
                // reply. JSONObject.put declares JSONException, which rethrow passes on without
                // wrapping.
                bridge2.send(EVENT_APP_NAME, new JSONObject().put(Decryptor.decrypt(""), getResources().getString(R.string.app_name)), VipOrderActivity::onAppNameSent);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onVipChanged(boolean z) {
        try {
            if (!z) {
                runOnUiThread(() -> showVipFailedToast(this));
            } else {
                // 成功时刷新 VIP 状态并提示用户
                VipManager.INSTANCE.fetchVipStatus(true);
                runOnUiThread(() -> showSuccessToast(this));
                // Clearing here means the next onLoadData starts from an empty list.
                getOrders().clear();
            }
            WebViewBridge b = this.bridge;
            if (b != null) {
                b.send(EVENT_RESULT, new JSONObject().put(Decryptor.decrypt(""), z), VipOrderActivity::onResultSent);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void showSuccessToast(VipOrderActivity activity) {
        ToastUtils2.showToast(activity, 2131887068);
    }

    @Override
    public void onLoadData(boolean z, boolean z2, List<VipOrder> list) throws JSONException {
        // 收到订单列表后更新到内存并推送到 Web 端
        getOrders().addAll(list);
        // The list is appended to, not replaced, so repeated calls accumulate orders until
        // something clears them, and the whole accumulated list is serialized. Example: two orders
        // held and three received sends five to the page.
        String json = new Gson().toJson(getOrders());
        WebViewBridge b = this.bridge;
        if (b != null) {
            b.send(EVENT_ORDER_LIST, new JSONObject().put(Decryptor.decrypt(""), json), VipOrderActivity::onListSent);
        }
        // The empty toast depends only on the incoming list: an empty delivery shows it even when
        // older orders are still held.
        if (list.isEmpty()) {
            runOnUiThread(() -> showEmptyToast(this));
        }
    }

    public static final void showEmptyToast(VipOrderActivity activity) {
        ToastUtils2.showToast(activity, 2131887065);
    }

    @Override
    public void onLoadFinished(boolean z) {
        runOnUiThread(() -> showLoadError(this));
    }

    public static final void showLoadError(VipOrderActivity activity) {
        ToastUtils2.showToast(activity, 2131886850);
    }

    /**
     * Reply handlers for the three outgoing sends; each ignores the reply.
     */
    public static final void onAppNameSent(String str) {
    }

    public static final void onResultSent(String str) {
    }

    public static final void onListSent(String str) {
    }

    public static final void onBackClicked(VipOrderActivity activity, View view) {
        activity.navigateBack();
    }

    /**
     * Static accessors let the inner PageCallback and posted lambdas reach the views; both return
     * null before initViews runs.
     */
    public static final LoadingView loadingViewOf(VipOrderActivity activity) {
        return activity.loadingView;
    }

    public static final TextView statusViewOf(VipOrderActivity activity) {
        return activity.statusView;
    }
    @SuppressWarnings("all")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    /**
     * Drives the loading indicator from page events: page start shows the loading view and status
     * text, and page finish hides them one second later, reaching the views through the outer
     * activity.
     */
    public final class PageCallback extends BrowserClient {
        public Context context;

        public PageCallback(Context context2) {
            this.context = context2;
        }

        public final Context getContext() {
            return this.context;
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            LoadingView loadingViewOf = loadingViewOf(VipOrderActivity.this);
            if (loadingViewOf != null) {
                loadingViewOf.show();
            }
            TextView statusViewOf = statusViewOf(VipOrderActivity.this);
            if (statusViewOf != null) {
                // 0 is View.VISIBLE.
                statusViewOf.setVisibility(0);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Delegates unchanged, so URL handling stays with the base client.
            return super.shouldOverrideUrlLoading(webView, str);
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            FrameLayout loadingViewOf = loadingViewOf(VipOrderActivity.this);
            if (loadingViewOf != null) {
                // The hide is posted on the loading view with a 1000 ms delay, and the lambda
                // reads both views again when it runs.
                loadingViewOf.postDelayed(() -> hideLoading(VipOrderActivity.this), 1000L);
            }
        }

        public static final void hideLoading(VipOrderActivity activity) {
            LoadingView loadingViewOf = loadingViewOf(activity);
            if (loadingViewOf != null) {
                loadingViewOf.hide();
            }
            // 8 is View.GONE, the same hidden state that initViews gives the loading container.
            TextView statusViewOf = statusViewOf(activity);
            if (statusViewOf != null) {
                statusViewOf.setVisibility(8);
            }
        }
    }
}
