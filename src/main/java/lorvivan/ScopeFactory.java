/*
 * Supplies a coroutine scope for a lazy holder: each invoke call creates a new MainScope, so any
 * caching comes from the Lazy that wraps INSTANCE, not from this class.
 */
package lorvivan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

// 懒加载用的 lambda，用于提供协程作用域
public final class ScopeFactory extends Lambda<CoroutineScope> implements Function0<CoroutineScope> {
    // INSTANCE 作为唯一实例供外部调用
    public static final ScopeFactory INSTANCE = new ScopeFactory();

    public ScopeFactory() {
        super(0);
    }

    @Override
    public final CoroutineScope invoke() {
        // 返回主线程协程作用域
        return CoroutineScopeKt.MainScope();
    }
}
