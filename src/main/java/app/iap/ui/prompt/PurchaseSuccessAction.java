package app.iap.ui.prompt;

import android.content.Context;
import android.os.Message;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ai.ui.VipManager;
import app.analytics.event.EventLogger;
import app.ui.gallery.Decryptor;
import core.ContextHost;
import app.iap.ui.vip.PurchaseToast;
import app.ui.vip.order.callback.GoodsView;

import app.config.keys.AssetReader;

public final class PurchaseSuccessAction extends Lambda implements Function0 {
    public final IAPCommonApi.IAPCallback $callback;
    public final Context $context;
    public final VipPurchase $purchase;
    public final boolean $shouldNotify;
    public final String $vipGoodsName;

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        if ($shouldNotify) {
            PurchaseToast.INSTANCE.showToast($context, $vipGoodsName);
            VipPurchase.ResultListener resultListener = $purchase.getResultListener();
            if (resultListener != null) {
                resultListener.onResult($vipGoodsName);
            }
        }
        String goodsId = $purchase.getGoodsId();
        AssetReader.Photo assets = AssetReader.INSTANCE;
        String assetKey = Decryptor.decode("");
        String assetDefault = Decryptor.decode("");
        String assetValue = assets.getString(assetKey, assetDefault);
        String memberStatus = Decryptor.decode($purchase.isVipMember() ? "" : "");
        String extraInfo = $purchase.getExtraInfo();
        String paymentMethod = $purchase.getPaymentMethod();
        String goodsKey = VipPurchase.getGoodsKey($purchase);
        double price = VipPurchase.getPrice($purchase, VipPurchase.getGoodsKey($purchase));
        String eventName = Decryptor.decode("");
        String eventType = Decryptor.decode("");
        String eventResult = Decryptor.decode("");
        // 1422 marks the arguments that keep their default values
        EventLogger.logPurchase$default(eventName, null, null, null, goodsId, memberStatus, extraInfo, null, null, assetValue, null, paymentMethod, eventType, eventResult, goodsKey, price, 1422, null);
        VipManager.INSTANCE.setUpdating(true);
        Message obtain = Message.obtain();
        obtain.arg1 = 1000;
        obtain.arg2 = 1;
        VipPurchase.getHandler($purchase).sendMessage(obtain);
        IAPCommonApi.IAPCallback iAPCallback = $callback;
        if (iAPCallback != null) {
            iAPCallback.onResult(IAPResult.success());
        }
        ContextHost contextHost = $purchase.getContextHost();
        GoodsView goodsView = null;
        if (contextHost instanceof GoodsView) {
            goodsView = (GoodsView) contextHost;
        }
        if (goodsView != null) {
            goodsView.refresh();
        }
    }

    public PurchaseSuccessAction(boolean z, Context context, String vipGoodsName, VipPurchase vipPurchase, IAPCommonApi.IAPCallback iAPCallback) {
        super(0);
        this.$shouldNotify = z;
        this.$context = context;
        this.$vipGoodsName = vipGoodsName;
        this.$purchase = vipPurchase;
        this.$callback = iAPCallback;
    }
}
