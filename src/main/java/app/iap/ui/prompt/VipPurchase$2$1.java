/*
 * Runs one goods query as a coroutine body. VipPurchase$2 starts it on the IO dispatcher through
 * withContext. In its only state, label 0, it returns VipRepository.queryGoods(showError) straight
 * back as the lambda's result. The showError flag is captured at construction and carried into
 * each copy made by create.
 */
package app.iap.ui.prompt;

import com.data.VipGoodsGroup;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.ui.gallery.Decryptor;
import app.common.net.util.VipRepository;

import kotlinx.coroutines.CoroutineScope;

public final class VipPurchase$2$1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<VipGoodsGroup>>, Object> {
    public int label;
    public final boolean showError;

    public VipPurchase$2$1(boolean showError, Continuation<? super VipPurchase$2$1> completion) {
        super(2, (Continuation)completion);
        this.showError = showError;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            switch (this.label) {
                case 0:
            ResultKt.throwOnFailure($result);
                    return VipRepository.INSTANCE.queryGoods(this.showError);
                default:
                    // Only label 0 exists, so any other label means the body was resumed in a
                    // state it never enters.
                    throw new IllegalStateException(Decryptor.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
            }
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> photo) {
        return (Continuation)new VipPurchase$2$1(this.showError, (Continuation)photo);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super List<VipGoodsGroup>> p2) {
        // Each invoke builds a fresh instance bound to the caller's continuation and runs it once
        // with Unit as the starting result.
        return ((VipPurchase$2$1)(Object)create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }
}
