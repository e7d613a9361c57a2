package app.flow.internal;

import lang.SurfaceState;
import lang.async.Photo;

/**
 * Receives values one at a time; implementations may throw to stop collection.
 */
public interface FlowCollector<T> {
    Object collect(T value,
                   Photo<? super SurfaceState> continuation);
}
