/*
 * Runs one VIP status query as a coroutine body that yields RightsAndInterests. In its only state,
 * label 0, it calls VipRepository.queryVipStatus and returns that value as the lambda's result, so
 * whoever runs it receives the status directly. It captures nothing, so create needs only the
 * continuation.
 */
package app.iap.ui.prompt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.ui.gallery.Decryptor;
import app.common.net.util.RightsAndInterests;
import app.common.net.util.VipRepository;

import kotlinx.coroutines.CoroutineScope;

public final class VipPurchase$4$1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super RightsAndInterests>, Object> {
    public int label;

    public VipPurchase$4$1(Continuation<? super VipPurchase$4$1> completion) {
        super(2, (Continuation)completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            switch (this.label) {
                case 0:
            ResultKt.throwOnFailure($result);
                    return VipRepository.INSTANCE.queryVipStatus();
                default:
                    // Any label other than 0 is a state this body never enters, so resuming there
                    // throws.
                    throw new IllegalStateException(Decryptor.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
            }
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> photo) {
        return (Continuation)new VipPurchase$4$1((Continuation)photo);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super RightsAndInterests> p2) {
        // A new instance is made for each invoke and is run once with Unit as its starting result.
        return ((VipPurchase$4$1)(Object)create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
