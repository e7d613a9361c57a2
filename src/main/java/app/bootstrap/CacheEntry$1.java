/*
 * Supplies a shared Function0 singleton whose invoke creates a list for callbacks that take an
 * XorCodec.
 */
package app.bootstrap;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CacheEntry$1 extends Lambda<List<Function1<? super CacheEntry.XorCodec, ? extends Unit>>> implements Function0<List<Function1<? super CacheEntry.XorCodec, ? extends Unit>>> {
    public static final CacheEntry$1 INSTANCE = new CacheEntry$1();

    public CacheEntry$1() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final List<Function1<? super CacheEntry.XorCodec, ? extends Unit>> invoke() {
        // Each call returns a new, empty, mutable list, so no two callers share one.
        return new ArrayList<>();
    }
}
