/*
 * Wraps one refund request as a coroutine body that hands the six captured order-processing values
 * unchanged to VipRepository.requestRefund and returns that call's Refund as the coroutine's
 * result. The request is made without a continuation, so the body finishes in a single step and
 * the state counter never leaves zero. create copies the captured values into a fresh instance and
 * invoke runs that instance, which is how withContext executes it on whatever dispatcher the
 * caller picks.
 */
package app.iap.ui.prompt;

import com.data.VipOrder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.ui.gallery.Decryptor;
import app.common.net.util.Refund;
import app.common.net.util.VipRepository;

import kotlinx.coroutines.CoroutineScope;

public final class ProcessOrderContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Refund>, Object> {
    public final int $adminUserId;
    public final String $appealId;
    public final String $factualGoodsRefundAmount;
    public final VipOrder $order;
    public final String $processRemark;
    public final String $processStatus;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Label 0 is the only valid entry state, so resuming the same instance again falls through
        // to the exception below.
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
            return VipRepository.INSTANCE.requestRefund(this.$order, this.$processStatus, this.$processRemark, this.$appealId, this.$adminUserId, this.$factualGoodsRefundAmount);
        }
        throw new IllegalStateException(Decryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
    }

    public ProcessOrderContinuation(VipOrder vipOrder, String str, String str2, String str3, int i, String str4, Continuation<? super ProcessOrderContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$order = vipOrder;
        this.$processStatus = str;
        this.$processRemark = str2;
        this.$appealId = str3;
        this.$adminUserId = i;
        this.$factualGoodsRefundAmount = str4;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Building a new instance for each create gives every run its own label at zero, so one
        // lambda object can be started more than once.
        return (Continuation<Unit>) (Continuation) new ProcessOrderContinuation(this.$order, this.$processStatus, this.$processRemark, this.$appealId, this.$adminUserId, this.$factualGoodsRefundAmount, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Refund> continuation) {
        return ((ProcessOrderContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
