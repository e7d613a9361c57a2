package app.iap.ui.prompt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.data.VipGoods;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.ai.ui.VipManager;
import app.common.net.util.RightsAndInterests;
import app.notch.holder.ScopeHolder;
import app.ui.vip.order.callback.GoodsView;
import core.ContextHost;
import core.common.state.StateHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The purchase prompt behind the purchase page (its GoodsView host is attached): the IAP goods API
 * of the app. godsList loads the goods groups into the host (VipPurchase$2); buyGoods orders goods
 * for a pay type and pays the order (PaymentFlow: WeChat Pay for type 43, else Alipay). After a
 * paid result (PurchaseSuccessAction) the VIP status is asked of the backend (VipPurchase$4$1) and
 * polled by the handler (VipPurchase$1) until it is known or six checks have passed.
 */
public final class VipPurchase extends ScopeHolder implements GoodsApi {
    /** Told the goods paid for. */
    public interface ResultListener {
        void onResult(String goods);
    }

    /** The IAP server's code for an order of these goods still being paid. */
    public static final int ORDER_IN_PROGRESS = 409;

    private final Handler handler = new VipPurchase$1(this, Looper.getMainLooper());
    private final String extraInfo;
    private final List<VipGoods> goods = new ArrayList<>();
    private IAPCommonApi.IAPCallback payCallback;
    private ResultListener resultListener;
    private String goodsId;
    private String paymentMethod;
    private int status;
    private boolean purchasing;

    /** extraInfo: where the purchase comes from (the page's source), sent with the order. */
    public VipPurchase(ContextHost host, String extraInfo) {
        this.extraInfo = extraInfo;
        attach(host);
    }

    @Override
    public void godsList(JSONObject options, IAPCommonApi.IAPCallback callback) {
        payCallback = callback;
        Context context = getContextHost() == null ? null : getContextHost().hostContext();
        if (context != null) {
            launch(new VipPurchase$2(context, this, false, null));
        }
    }

    @Override
    public void buyGoods(int payChannel, String goodsId, IAPCommonApi.IAPCallback callback) {
        Context context = getContextHost() == null ? null : getContextHost().hostContext();
        if (context == null || purchasing) {
            return;
        }
        this.goodsId = goodsId;
        this.paymentMethod = String.valueOf(payChannel);
        launch(new PaymentFlow(context, callback, this, payChannel, false, goodsId, extraInfo, true, null));
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    public ContextHost getContextHost() {
        return getHost();
    }

    public IAPCommonApi.IAPCallback getPayCallback() {
        return payCallback;
    }

    public ResultListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    public int getRequestCode() {
        return ORDER_IN_PROGRESS;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isVipMember() {
        return VipManager.isVip();
    }

    public boolean isPurchasing() {
        return purchasing;
    }

    public static void applyGoods(VipPurchase purchase, List<VipGoods> goods) {
        purchase.goods.clear();
        purchase.goods.addAll(goods);
    }

    public static String getGoodsKey(VipPurchase purchase) {
        return purchase.goodsId;
    }

    /** The price of the goods with that id among the loaded goods (0 when not among them). */
    public static double getPrice(VipPurchase purchase, String goodsId) {
        for (VipGoods item : purchase.goods) {
            if (item.getGoodsId().equals(goodsId)) {
                try {
                    return Double.parseDouble(item.getPrice());
                } catch (RuntimeException e) {
                    return 0.0;
                }
            }
        }
        return 0.0;
    }

    public static Handler getHandler(VipPurchase purchase) {
        return purchase.handler;
    }

    public static int getStatus(VipPurchase purchase) {
        return purchase.status;
    }

    public static void setStatus(VipPurchase purchase, int status) {
        purchase.status = status;
    }

    /** Before an order: no polls yet. */
    public static void markPending(VipPurchase purchase, int status) {
        purchase.status = status;
    }

    public static void setPurchasing(VipPurchase purchase, boolean purchasing) {
        purchase.purchasing = purchasing;
    }

    /** mask bit 2: no message. */
    public static void notifyResult(VipPurchase purchase, boolean paid, String message, int mask, Object marker) {
        purchase.notifyResult(paid);
    }

    /** The polls have ended (paid or not, the host shows the state it now has). */
    public static void stopPolling(VipPurchase purchase, boolean paid, int mask, Object marker) {
        purchase.stopPolling();
    }

    /** Paid: the VIP status is asked of the backend and polled; else the purchase is over. */
    private void notifyResult(boolean paid) {
        if (!paid) {
            stopPolling();
            return;
        }
        StateHolder.setState(StateHolder.UNKNOWN);
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                RightsAndInterests rights = (RightsAndInterests) BuildersKt.runBlocking(
                        EmptyCoroutineContext.INSTANCE, new VipPurchase$4$1(null));
                StateHolder.setState(rights.getHas());
            } catch (Exception e) {
                // no answer: the polls run out
            }
        });
        status = 0;
        Message poll = Message.obtain();
        poll.arg1 = 2000;
        handler.sendMessage(poll);
    }

    private void stopPolling() {
        handler.removeCallbacksAndMessages(null);
        VipManager.INSTANCE.setUpdating(false);
        ContextHost host = getContextHost();
        if (host instanceof GoodsView) {
            ((GoodsView) host).refresh();
        }
    }
}
