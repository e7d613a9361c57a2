package app.iap.ui.prompt;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import java.util.Arrays;

import core.ContextHost;
import app.ui.gallery.Decryptor;
import app.ui.vip.order.callback.GoodsView;
import app.common.util.ToastUtils2;
import app.wechat.wxpay.WxPayListener;
import gallery.core.global.GalleryApp;

public final class FallbackCallback implements WxPayListener {
    public final IAPCommonApi.IAPCallback callback;
    public final Context context;
    public final VipPurchase purchase;

    public FallbackCallback(IAPCommonApi.IAPCallback callback, Context context, VipPurchase purchase) {
        this.callback = callback;
        this.context = context;
        this.purchase = purchase;
    }

    @Override
    public void onNotInstalled() {
        Context context = GalleryApp.getContext();
        String template = GalleryApp.getContext().getString(2131887042);
        Object[] formatArgs = new Object[1];
        formatArgs[0] = GalleryApp.getContext().getString(2131887211);
        String message = String.format(template, Arrays.copyOf(formatArgs, 1));
        ToastUtils2.showToastAsync(context, message);
        IAPCommonApi.IAPCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(IAPResult.fail(this.context.getString(2131887042)));
        }
        ContextHost host = this.purchase.getHost();
        if (!(host instanceof GoodsView)) {
            host = null;
        }
        GoodsView goodsView = (GoodsView) host;
        if (goodsView != null) {
            goodsView.refresh();
        }
    }

    @Override
    public void onError() {
        IAPCommonApi.IAPCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(IAPResult.fail(Decryptor.decode("")));
        }
        ContextHost host = this.purchase.getHost();
        if (!(host instanceof GoodsView)) {
            host = null;
        }
        GoodsView goodsView = (GoodsView) host;
        if (goodsView != null) {
            goodsView.refresh();
        }
    }
}
