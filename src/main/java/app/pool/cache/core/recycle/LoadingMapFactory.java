/*
 * Supplies the empty outer map of loading flags that Registry creates lazily.
 */
package app.pool.cache.core.recycle;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.retry.BaseCache;

/**
 * The shared instance serves as the lazy initializer; invoke returns a new LinkedHashMap on each
 * call.
 */
public final class LoadingMapFactory extends Lambda<Map<Class<? extends BaseCache<?, ?>>, Map<Object, Boolean>>> implements Function0<Map<Class<? extends BaseCache<?, ?>>, Map<Object, Boolean>>> {

    public static final LoadingMapFactory INSTANCE = new LoadingMapFactory();

    public LoadingMapFactory() {
        super(0);
    }

    @Override
    public final Map<Class<? extends BaseCache<?, ?>>, Map<Object, Boolean>> invoke() {
        return new LinkedHashMap();
    }
}
