package app.iap.ui.prompt;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.analytics.event.EventLogger;
import app.ui.gallery.Decryptor;
import core.ContextHost;
import app.ui.vip.order.callback.GoodsView;

import app.config.keys.AssetReader;

public final class PurchaseErrorAction extends Lambda implements Function1 {
    public final IAPCommonApi.IAPCallback $callback;
    public final VipPurchase $purchase;

    @Override
    public Object invoke(Object obj) {
        run((String) obj);
        return Unit.INSTANCE;
    }

    public final void run(String str) {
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
        // 1422 marks the arguments that keep their default values
        EventLogger.logPurchase$default(eventName, null, null, null, goodsId, memberStatus, extraInfo, null, null, assetValue, null, paymentMethod, eventType, str, goodsKey, price, 1422, null);
        IAPCommonApi.IAPCallback iAPCallback = this.$callback;
        if (iAPCallback != null) {
            iAPCallback.onResult(IAPResult.fail(Decryptor.decode("")));
        }
        ContextHost contextHost = $purchase.getContextHost();
        GoodsView goodsView = null;
        if (contextHost instanceof GoodsView) {
            goodsView = (GoodsView) contextHost;
        }
        if (goodsView != null) {
            goodsView.showError();
        }
    }

    public PurchaseErrorAction(VipPurchase vipPurchase, IAPCommonApi.IAPCallback iAPCallback) {
        super(1);
        this.$purchase = vipPurchase;
        this.$callback = iAPCallback;
    }
}
