package app.iap.ui.prompt;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.analytics.event.EventLogger;
import app.ui.gallery.Decryptor;
import core.ContextHost;
import app.ui.vip.order.callback.GoodsView;

import app.config.keys.AssetReader;

public final class PurchaseFailAction extends Lambda implements Function0 {
    public final IAPCommonApi.IAPCallback $callback;
    public final Context $context;
    public final VipPurchase $purchase;

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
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
        IAPCommonApi.IAPCallback iAPCallback = this.$callback;
        if (iAPCallback != null) {
            iAPCallback.onResult(IAPResult.fail(this.$context.getString(R.string.dlg_purchase_failed)));
        }
        ContextHost contextHost = $purchase.getContextHost();
        GoodsView goodsView = null;
        if (contextHost instanceof GoodsView) {
            goodsView = (GoodsView) contextHost;
        }
        if (goodsView != null) {
            goodsView.showFailure();
        }
    }

    public PurchaseFailAction(VipPurchase vipPurchase, IAPCommonApi.IAPCallback iAPCallback, Context context) {
        super(0);
        this.$purchase = vipPurchase;
        this.$callback = iAPCallback;
        this.$context = context;
    }
}
