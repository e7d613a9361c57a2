/*
 * Loads the purchasable goods for a VipPurchase and pushes them to its pay callback and its host
 * view. After a network check on the caller's context, it runs VipPurchase$2$1 on the IO
 * dispatcher. It then wraps the returned list in a success IAPResult and hands the first group's
 * goods to applyGoods and to the host when that host is a GoodsView; otherwise it calls
 * showLoading on that host. Every failure path (offline, an ApiException or any other Exception)
 * ends the same way, with showLoading on a GoodsView host and Unit as the result.
 */
package app.iap.ui.prompt;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.data.VipGoods;
import com.data.VipGoodsGroup;

import java.util.HashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import core.ContextHost;
import app.ui.gallery.Decryptor;
import app.net.ApiException;
import app.netinfo.NetworkUtils;
import app.ui.vip.order.callback.GoodsView;
import app.common.util.ToastUtils2;

import app.cache.store.AppContextHolder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class VipPurchase$2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Context context;
    /**
     * label is the resume point: 0 runs the network check and starts the IO query, and 1 resumes
     * after that query has finished.
     */
    public int label;
    public final VipPurchase owner;
    public final boolean showError;

    public VipPurchase$2(Context context, VipPurchase owner, boolean showError, Continuation<? super VipPurchase$2> completion) {
        super(2, (Continuation)completion);
        this.context = context;
        this.owner = owner;
        this.showError = showError;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // withContext returns this marker when it has suspended, and passing it back up lets the
        // caller park this coroutine until the query completes.
        Object hidden = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ContextHost contextHost;
        GoodsView goodsView;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                try {
                    // keeps the ApiException handler below reachable for the compiler
                    if (false) {
                        throw (ApiException) null;
                    }
                    // When offline, a toast is shown and no query is made.
                    if (!NetworkUtils.isNetworkAvailable(this.context)) {
                        ToastUtils2.showToastAsync(this.context, AppContextHolder.getContext().getString(2131887192));
                        contextHost = this.owner.getContextHost();
                        // The host is used only when it implements GoodsView; a null host or any
                        // other type skips the view update.
                        goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
                        if (goodsView != null) {
                            goodsView.showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                    // The label is stored before the call so that, when withContext resumes this
                    // object, the switch continues at case 1.
                    this.label = 1;
                    $result = BuildersKt.withContext(Dispatchers.getIO(), (Function2)new VipPurchase$2$1(this.showError, (Continuation)null), (Continuation)this);
                    if ($result == hidden) {
                        return hidden;
                    }
                } catch (ApiException e) {
                    contextHost = this.owner.getContextHost();
                    goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
                    if (goodsView != null) {
                        goodsView.showLoading();
                    }
                    return Unit.INSTANCE;
                } catch (Exception e2) {
                    contextHost = this.owner.getContextHost();
                    goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
                    if (goodsView != null) {
                        goodsView.showLoading();
                    }
                    return Unit.INSTANCE;
                }
                break;
            case 1:
                try {
                    if (false) {
                        throw (ApiException) null;
                    }
                    // Rethrows a failure carried in the resumed result, which routes it to the
                    // handlers below instead of treating it as a list.
                    ResultKt.throwOnFailure($result);
                } catch (ApiException e) {
                    contextHost = this.owner.getContextHost();
                    goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
                    if (goodsView != null) {
                        goodsView.showLoading();
                    }
                    return Unit.INSTANCE;
                } catch (Exception e2) {
                    contextHost = this.owner.getContextHost();
                    goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
                    if (goodsView != null) {
                        goodsView.showLoading();
                    }
                    return Unit.INSTANCE;
                }
                break;
            default:
                throw new IllegalStateException(Decryptor.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }

        try {
            if (false) {
                throw (ApiException) null;
            }
            // Whether the code arrived directly from case 0 or resumed through case 1, $result now
            // holds the list returned by queryGoods.
            List products = (List)$result;
            HashMap<String, Object> generalProduct = new HashMap<>();
            // The whole list is stored under a single key in the map that the IAPResult carries.
            generalProduct.put(Decryptor.decode("DQNKIQ=="), products);
            IAPResult successResult = IAPResult.success(generalProduct);
            IAPCommonApi.IAPCallback commonApiCallback = this.owner.getPayCallback();
            // The callback is optional. It receives the success result even when the list is
            // empty, because this runs before the goods are checked.
            if (commonApiCallback != null) {
                commonApiCallback.onResult(successResult);
            }
            // Only the first group is used. For example, with two groups whose first holds three
            // goods, those three go to applyGoods and setGoods and the second group is ignored. An
            // empty list or an empty first group falls through to showLoading.
            if (!products.isEmpty() && !((VipGoodsGroup)products.get(0)).getGoods().isEmpty()) {
                List<VipGoods> goodsData = ((VipGoodsGroup)products.get(0)).getGoods();
                // applyGoods runs before the view receives the same list.
                VipPurchase.applyGoods(this.owner, goodsData);
                contextHost = this.owner.getContextHost();
                goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
                if (goodsView != null) {
                    goodsView.setGoods(goodsData);
                }
            } else {
                contextHost = this.owner.getContextHost();
                goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
                if (goodsView != null) {
                    goodsView.showLoading();
                }
                return Unit.INSTANCE;
            }
        } catch (ApiException e3) {
            contextHost = this.owner.getContextHost();
            goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
            if (goodsView != null) {
                goodsView.showLoading();
            }
        } catch (Exception e4) {
            contextHost = this.owner.getContextHost();
            goodsView = (contextHost instanceof GoodsView ? (GoodsView)contextHost : null);
            if (goodsView != null) {
                goodsView.showLoading();
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> photo) {
        return (Continuation)new VipPurchase$2(this.context, this.owner, this.showError, (Continuation)photo);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        // invoke starts a fresh instance that copies context, owner and showError and runs it with
        // Unit as the starting result.
        return ((VipPurchase$2)(Object)create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
