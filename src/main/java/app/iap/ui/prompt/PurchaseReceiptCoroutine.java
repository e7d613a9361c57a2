package app.iap.ui.prompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.gallery.Decryptor;
import app.common.net.util.VipRepository;

public final class PurchaseReceiptCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {

    public int label;
    public final String $orderId;
    public final int $orderType;
    public final boolean $renew;
    public final String $extra;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PurchaseReceiptCoroutine($orderId, $orderType, $renew, $extra, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super String> continuation) {
        return ((PurchaseReceiptCoroutine) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            return VipRepository.INSTANCE.fetchOrderInfo(this.$orderId, String.valueOf(this.$orderType), this.$renew, this.$extra == null ? "" : this.$extra);
        }
        throw new IllegalStateException(Decryptor.decode(""));
    }

    public PurchaseReceiptCoroutine(String orderId, int orderType, boolean renew, String extra, Continuation<? super PurchaseReceiptCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$orderId = orderId;
        this.$orderType = orderType;
        this.$renew = renew;
        this.$extra = extra;
    }
}
