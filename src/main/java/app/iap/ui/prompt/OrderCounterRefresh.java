/*
 * Runs one refresh as a coroutine state machine. It updates the counter's count, switches to the
 * IO dispatcher to load that page, and reports the outcome to the counter's host when the host is
 * a VipOrderCallback. Label 0 is the first run and label 1 is the resume after withContext
 * suspended. A page result goes to onLoadData. A null result, or an exception while loading or
 * delivering, ends in onLoadFinished with the same increment flag.
 */
package app.iap.ui.prompt;

import app.ui.gallery.Decryptor;
import app.net.PagedResult;
import core.ContextHost;
import app.ui.vip.order.callback.VipOrderCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class OrderCounterRefresh extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final boolean increment;

    public OrderCounterRefresh(boolean increment, OrderCounter counter, Continuation<? super OrderCounterRefresh> completion) {
        super(2, (Continuation) completion);
        this.increment = increment;
        this.counter = counter;
    }

    public final OrderCounter counter;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OrderCounterRefresh(increment, counter, (Continuation<? super OrderCounterRefresh>) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((OrderCounterRefresh) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = label;
        VipOrderCallback vipOrderCallback = null;
        // Any exception while loading or delivering the result ends in the failure path below.
        loadFailed:
        {
            // A nonzero label means this is a resume; only 1 is valid, and the loaded page then
            // arrives in value.
            if (i != 0) {
                if (i != 1) {
                    throw new IllegalStateException(Decryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
                }
                try {
                    // On resume, a failure from the IO load is carried in value; rethrowing it
                    // here sends it to the failure path.
                    ResultKt.throwOnFailure(value);
                } catch (Exception e) {
                    break loadFailed;
                }
            } else {
                // This check sits outside the try, so a failure in the start value propagates
                // instead of reaching onLoadFinished.
                ResultKt.throwOnFailure(value);
                try {
                    // Cancel (false) restarts at page 1. Confirm (true) moves to the next page, so
                    // a count of 3 becomes 4 before the load reads it.
                    if (!this.increment) {
                        OrderCounter.setCount(counter, 1);
                    } else {
                        OrderCounter orderCounter = this.counter;
                        OrderCounter.setCount(orderCounter, OrderCounter.getCount(orderCounter) + 1);
                    }
                    CoroutineDispatcher io = Dispatchers.getIO();
                    OrderCounterLoad orderCounterLoad = new OrderCounterLoad(this.counter, null);
                    // Label is set before the call so that, if withContext suspends, this method
                    // resumes in the label-1 branch.
                    this.label = 1;
                    value = BuildersKt.withContext(io, orderCounterLoad, this);
                    // A suspended call returns the marker; the page then comes back through value
                    // on resume.
                    if (value == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                } catch (Exception e) {
                    break loadFailed;
                }
            }
            try {
                PagedResult pagedResult = (PagedResult) value;
                // A null page only reports that loading finished, with no data.
                if (pagedResult == null) {
                    ContextHost host = this.counter.getHost();
                    VipOrderCallback emptyCallback = null;
                    if (host instanceof VipOrderCallback) {
                        emptyCallback = (VipOrderCallback) host;
                    }
                    if (emptyCallback != null) {
                        emptyCallback.onLoadFinished(this.increment);
                    }
                } else {
                    ContextHost host2 = this.counter.getHost();
                    VipOrderCallback pageCallback = null;
                    if (host2 instanceof VipOrderCallback) {
                        pageCallback = (VipOrderCallback) host2;
                    }
                    if (pageCallback != null) {
                        // Passes the direction flag, whether this is the last page, and the page's
                        // items.
                        pageCallback.onLoadData(this.increment, pagedResult.isEnd(), pagedResult.getItems());
                    }
                }
                return Unit.INSTANCE;
            } catch (Exception e) {
                // continues with the failure path
            }
        }
        // Failure path: the host hears only that loading finished, as in the null case.
        ContextHost host3 = this.counter.getHost();
        if (host3 instanceof VipOrderCallback) {
            vipOrderCallback = (VipOrderCallback) host3;
        }
        if (vipOrderCallback != null) {
            vipOrderCallback.onLoadFinished(this.increment);
        }
        return Unit.INSTANCE;
    }
}
