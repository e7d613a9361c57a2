/*
 * Receiving end of a flow: each emitted value goes to collect along with a Continuation.
 */
package app.flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlowCollector<T> {
    Object collect(T value,
                   Continuation<? super Unit> continuation);
}
