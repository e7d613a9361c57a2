/*
 * Rethrows the failure held by a ThrowingCollector without a throws clause; other collectors pass
 * through untouched.
 */
package app.flow.internal;

public final class ThrowablesKt {
    public static final void rethrowCollected(FlowCollector<?> flowCollector) {
        try {
            if (flowCollector instanceof ThrowingCollector) {
                throw ((ThrowingCollector) flowCollector).exception;
            }
        } catch (Throwable thrown) {
            // The caught throwable, checked or not, leaves unwrapped because the generic cast in
            // sneakyThrow is erased.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
