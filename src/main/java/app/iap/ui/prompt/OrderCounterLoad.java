/*
 * Runs as the block that OrderCounterRefresh passes to withContext on the IO dispatcher. It reads
 * the counter's current count and requests that page of orders. The repository call is a plain
 * call, so the body never suspends and returns the result directly.
 */
package app.iap.ui.prompt;

import com.data.VipOrder;

import app.ui.gallery.Decryptor;
import app.common.net.util.VipRepository;
import app.net.PagedResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OrderCounterLoad extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super PagedResult<VipOrder>>, Object> {
    public int label;

    public OrderCounterLoad(OrderCounter counter, Continuation<? super OrderCounterLoad> completion) {
        super(2, (Continuation) completion);
        this.counter = counter;
    }

    public final OrderCounter counter;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OrderCounterLoad(this.counter, (Continuation<? super OrderCounterLoad>) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super PagedResult<VipOrder>> p2) {
        return ((OrderCounterLoad) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Loads the orders for the current count, ten per request.
    @Override
    public final Object invokeSuspend(Object value) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The body never suspends, so label stays 0; any other value means a bad resume, and it
        // throws.
        if (label != 0) {
            throw new IllegalStateException(Decryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // Rethrows a failure passed in as the start value before any work is done.
        ResultKt.throwOnFailure(value);
        // The count is read only when this runs, after OrderCounterRefresh has updated it, so the
        // request uses the new page number.
        return VipRepository.Companion.loadOrders(OrderCounter.getCount(this.counter), 10);
    }
}
