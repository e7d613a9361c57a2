package app.flow.internal;

import lang.functions.callback.ProgressCallback;
import lang.SurfaceState;
import lang.async.Photo;

/**
 * Flow built from a block that takes a collector and a Photo.
 */
public final class BlockFlow<T> extends AbstractFlow {

    public BlockFlow(ProgressCallback<? super FlowCollector<? super T>, ? super Photo<? super SurfaceState>, ? extends Object> block) {
    }
}
