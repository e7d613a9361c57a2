/*
 * Static factory that wraps a two-argument block in a new BlockFlow and returns it typed as
 * AccountException.
 */
package app.flow.internal;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BlockFlowKt {
    public static final <T> AccountException<T> blockFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> progressCallback) {
        // The raw BlockFlow fits the return type because AbstractFlow implements AccountException.
        return new BlockFlow(progressCallback);
    }
}
