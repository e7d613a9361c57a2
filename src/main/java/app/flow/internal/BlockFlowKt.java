package app.flow.internal;

import lang.functions.callback.ProgressCallback;
import lang.SurfaceState;
import lang.async.Photo;

public final class BlockFlowKt {
    public static final <T> AccountException<T> blockFlow(ProgressCallback<? super FlowCollector<? super T>, ? super Photo<? super SurfaceState>, ? extends Object> progressCallback) {
        // Raw construction; the element type T is not checked at runtime.
        return new BlockFlow(progressCallback);
    }
}
