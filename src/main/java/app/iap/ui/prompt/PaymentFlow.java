package app.iap.ui.prompt;

import android.app.Activity;
import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import core.ContextHost;
import app.ui.gallery.Decryptor;
import app.ui.vip.order.callback.GoodsView;
import app.net.ApiException;
import app.netinfo.NetworkUtils;
import app.common.util.ToastUtils2;
import pay.AlipayPayer;
import app.wechat.wxpay.WxPayManager;
import app.wechat.wxpay.WxPayOrder;
import gallery.core.global.GalleryApp;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class PaymentFlow extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // coroutine state: 0 before the order request, 1 after it returned
    public int label;
    public final int $payType;
    public final String $goodsId;
    public final String $orderNo;
    public final boolean $useSdk;
    public final IAPCommonApi.IAPCallback $callback;
    public final boolean $autoRetry;
    public final Context $context;
    public final VipPurchase $purchase;

    public PaymentFlow(Context context, IAPCommonApi.IAPCallback callback, VipPurchase purchase, int payType, boolean useSdk, String orderNo, String goodsId, boolean autoRetry, Continuation<? super PaymentFlow> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$callback = callback;
        this.$purchase = purchase;
        this.$payType = payType;
        this.$useSdk = useSdk;
        this.$orderNo = orderNo;
        this.$goodsId = goodsId;
        this.$autoRetry = autoRetry;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PaymentFlow(this.$context, this.$callback, this.$purchase, this.$payType, this.$useSdk, this.$orderNo, this.$goodsId, this.$autoRetry, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PaymentFlow) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        GoodsView goodsView = null;
        // both states share the error handling at the end
        Exception failure = null;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                try {
                    if (!NetworkUtils.isNetworkAvailable(this.$context)) {
                        ToastUtils2.showToastAsync(this.$context, GalleryApp.getContext().getString(2131887192));
                        IAPCommonApi.IAPCallback callback = this.$callback;
                        if (callback != null) {
                            callback.onResult(IAPResult.fail(this.$context.getString(2131887192)));
                        }
                        return Unit.INSTANCE;
                    }
                    VipPurchase.markPending(this.$purchase, 0);
                    this.label = 1;
                    Object response = BuildersKt.withContext(Dispatchers.getIO(), new PurchaseReceiptCoroutine(this.$orderNo, this.$payType, this.$useSdk, this.$goodsId, null), this);
                    if (response == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    result = response;
                } catch (Exception e) {
                    failure = e;
                }
                break;
            case 1:
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    failure = e;
                }
                break;
            default:
                throw new IllegalStateException(Decryptor.decode(""));
        }
        if (failure == null) {
            try {
                String payInfo = (String) result;
                if (payInfo == null || payInfo.length() == 0) {
                    ToastUtils2.showToastAsync(this.$context, GalleryApp.getContext().getString(2131887192));
                    IAPCommonApi.IAPCallback callback = this.$callback;
                    if (callback != null) {
                        callback.onResult(IAPResult.fail(this.$context.getString(2131887192)));
                    }
                    ContextHost host = this.$purchase.getHost();
                    if (host instanceof GoodsView) {
                        goodsView = (GoodsView) host;
                    }
                    if (goodsView != null) {
                        goodsView.refresh();
                    }
                } else {
                    // type 43 without the SDK goes through the WeChat pay flow
                    if (this.$payType == 43 && !this.$useSdk) {
                        WxPayManager.INSTANCE.pay(this.$context, new WxPayOrder(Decryptor.decode(""), Decryptor.decode(""), Decryptor.decode(""), payInfo, null, null, null, null, null, null, 1008, null), new FallbackCallback(this.$callback, this.$context, this.$purchase));
                    } else {
                        Context context = this.$context;
                        if (!(context instanceof Activity)) {
                            context = null;
                        }
                        Activity activity = (Activity) context;
                        if (activity != null) {
                            AlipayPayer.INSTANCE.pay(activity, payInfo, new PurchaseSuccessAction(this.$autoRetry, this.$context, this.$orderNo, this.$purchase, this.$callback), new PurchaseErrorAction(this.$purchase, this.$callback), new PurchaseFailAction(this.$purchase, this.$callback, this.$context));
                        } else {
                            ContextHost host = this.$purchase.getHost();
                            if (host instanceof GoodsView) {
                                goodsView = (GoodsView) host;
                            }
                            if (goodsView != null) {
                                goodsView.refresh();
                            }
                            IAPCommonApi.IAPCallback callback = this.$callback;
                            if (callback != null) {
                                callback.onResult(IAPResult.fail(Decryptor.decode("")));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                failure = e;
            }
        }
        if (failure instanceof ApiException) {
            if (((ApiException) failure).getCode() == this.$purchase.getRequestCode()) {
                ToastUtils2.showToastAsync(this.$context, GalleryApp.getContext().getString(2131887191));
                VipPurchase.setPurchasing(this.$purchase, true);
            } else {
                ToastUtils2.showToastAsync(this.$context, GalleryApp.getContext().getString(2131887192));
                IAPCommonApi.IAPCallback callback = this.$callback;
                if (callback != null) {
                    callback.onResult(IAPResult.fail(this.$context.getString(2131887192)));
                }
                ContextHost host = this.$purchase.getHost();
                if (host instanceof GoodsView) {
                    goodsView = (GoodsView) host;
                }
                if (goodsView != null) {
                    goodsView.refresh();
                }
            }
        } else if (failure != null) {
            ToastUtils2.showToastAsync(this.$context, GalleryApp.getContext().getString(2131887192));
            IAPCommonApi.IAPCallback callback = this.$callback;
            if (callback != null) {
                callback.onResult(IAPResult.fail(this.$context.getString(2131887192)));
            }
            ContextHost host = this.$purchase.getHost();
            if (host instanceof GoodsView) {
                goodsView = (GoodsView) host;
            }
            if (goodsView != null) {
                goodsView.refresh();
            }
        }
        return Unit.INSTANCE;
    }
}
