/*
 * Collector that stands for a failed collection: every collect call rethrows the stored exception
 * instead of taking the value.
 */
package app.flow.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ThrowingCollector implements FlowCollector<Object> {
    /**
     * Read by collect here and directly by ThrowablesKt.rethrowCollected.
     */
    public Throwable exception;

    @Override
    public Object collect(Object value,
                          Continuation<? super Unit> continuation) {
        try {
            throw exception;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
