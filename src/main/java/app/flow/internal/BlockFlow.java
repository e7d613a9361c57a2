/*
 * Concrete flow type that BlockFlowKt.blockFlow creates from a block taking a FlowCollector and a
 * Continuation.
 */
package app.flow.internal;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BlockFlow<T> extends AbstractFlow {

    public BlockFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
    }
}
