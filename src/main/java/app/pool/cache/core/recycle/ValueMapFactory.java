/*
 * Supplies the empty outer map of cache entries that Registry creates lazily on first access.
 */
package app.pool.cache.core.recycle;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.retry.BaseCache;
import app.retry.CacheEntry;

/**
 * The single instance is given to LazyKt.lazy; invoke returns a new insertion-ordered map each
 * time.
 */
public final class ValueMapFactory extends Lambda<Map<Class<? extends BaseCache<?, ?>>, Map<Object, CacheEntry<?, ?>>>> implements Function0<Map<Class<? extends BaseCache<?, ?>>, Map<Object, CacheEntry<?, ?>>>> {

    public static final ValueMapFactory INSTANCE = new ValueMapFactory();

    public ValueMapFactory() {
        super(0);
    }

    @Override
    public final Map<Class<? extends BaseCache<?, ?>>, Map<Object, CacheEntry<?, ?>>> invoke() {
        return new LinkedHashMap();
    }
}
