/*
 * Supplies the empty outer callback map that Registry creates lazily on first access.
 */
package app.pool.cache.core.recycle;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.retry.BaseCache;
import app.retry.Callback2;
import app.retry.CacheEntry;

/**
 * One stateless instance is passed to LazyKt.lazy, which calls invoke once; every call returns a
 * new insertion-ordered map.
 */
public final class CallbackMapFactory extends Lambda<Map<Class<? extends BaseCache<?, ?>>, Map<Object, Callback2<CacheEntry<?, ?>>>>> implements Function0<Map<Class<? extends BaseCache<?, ?>>, Map<Object, Callback2<CacheEntry<?, ?>>>>> {

    public static final CallbackMapFactory INSTANCE = new CallbackMapFactory();

    public CallbackMapFactory() {
        super(0);
    }

    @Override
    public final Map<Class<? extends BaseCache<?, ?>>, Map<Object, Callback2<CacheEntry<?, ?>>>> invoke() {
        return new LinkedHashMap();
    }
}
