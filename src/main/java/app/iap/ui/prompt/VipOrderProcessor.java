/*
 * Handles an order action by launching a coroutine that makes the refund request off the calling
 * thread and then tells the hosting component whether it succeeded. The launched body passes a
 * ProcessOrderContinuation, built from the action's arguments, to withContext on the IO dispatcher
 * and suspends until it completes. When resumed, it reads the Refund and reports through
 * VipListener.onVipChanged, but only if getHost() returns a VipListener. An exception from the
 * request ends in a false report and a printed stack trace instead of propagating.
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
import core.ContextHost;
import app.ui.vip.order.callback.OrderActionListener;
import app.ui.vip.order.callback.VipListener;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class VipOrderProcessor extends OrderCounter implements OrderActionListener {

    @Override
    public void onOrderAction(VipOrder order, String processStatus, String processRemark, String appealId, int adminUserId, String factualGoodsRefundAmount) {
        // Requests the refund on the IO dispatcher and reports the outcome to the host.
        final class HandleOrderLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            public HandleOrderLambda(Continuation<? super HandleOrderLambda> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                Object intrinsicCoroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int i = this.label;
                boolean z8 = true;
                if (i == 0) {
                    // A failed start is rethrown here, outside the try, so it does not become a
                    // false report.
                    ResultKt.throwOnFailure(obj);
                } else if (i != 1) {
                    throw new IllegalStateException(Decryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
                }
                try {
                    if (i == 0) {
                        CoroutineDispatcher ioContext = Dispatchers.getIO();
                        ProcessOrderContinuation processOrderContinuation = new ProcessOrderContinuation(order, processStatus, processRemark, appealId, adminUserId, factualGoodsRefundAmount, null);
                        // The label is set before withContext, so when withContext resumes this
                        // body the else branch takes the result instead of starting a second
                        // request.
                        this.label = 1;
                        obj = BuildersKt.withContext(ioContext, processOrderContinuation, this);
                        if (obj == intrinsicCoroutineSuspended) {
                            return intrinsicCoroutineSuspended;
                        }
                    } else {
                        // A failure from the IO block arrives here as a failed result and is
                        // rethrown inside the try, so the catch reports it to the host.
                        ResultKt.throwOnFailure(obj);
                    }
                    VipListener vipListener = null;
                    Refund refund = (Refund) obj;
                    ContextHost contextHost = getHost();
                    if (contextHost instanceof VipListener) {
                        vipListener = (VipListener) contextHost;
                    }
                    if (vipListener != null) {
                        // Success needs both a non-null Refund and a true isRefundResult(). For
                        // example, a null result leaves z8 false and sends onVipChanged(false).
                        if (refund == null || !refund.isRefundResult()) {
                            z8 = false;
                        }
                        vipListener.onVipChanged(z8);
                    }
                } catch (Exception e2) {
                    ContextHost contextHost2 = getHost();
                    VipListener vipListener2 = contextHost2 instanceof VipListener ? (VipListener) contextHost2 : null;
                    if (vipListener2 != null) {
                        vipListener2.onVipChanged(false);
                    }
                    e2.printStackTrace();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new HandleOrderLambda((Continuation) continuation);
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                return ((HandleOrderLambda) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
        launch(new HandleOrderLambda(null));
    }
}
