/*
 * Static entry points that only delegate. flow hands its block to BlockFlowKt.blockFlow, collect
 * forwards collector, source and continuation to CollectKt.collect, and checkCollector rethrows
 * the stored failure of a ThrowingCollector.
 */
package app.flow.internal;

import lang.functions.callback.ProgressCallback;
import lang.SurfaceState;
import lang.async.Photo;
import stream.core.source.FlowSource;

public final class FlowKt {
    public static final <T> AccountException<T> flow(ProgressCallback<? super FlowCollector<? super T>, ? super Photo<? super SurfaceState>, ? extends Object> progressCallback) {
        return BlockFlowKt.blockFlow(progressCallback);
    }

    public static final <T> Object collect(FlowCollector<? super T> flowCollector, FlowSource<? extends T> source, Photo<? super SurfaceState> photo) {
        return CollectKt.collect(flowCollector, source, photo);
    }

    /**
     * Returns normally for any collector that is not a ThrowingCollector.
     */
    public static final void checkCollector(FlowCollector<?> flowCollector) {
        ThrowablesKt.rethrowCollected(flowCollector);
    }
}
