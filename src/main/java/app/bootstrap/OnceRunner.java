package app.bootstrap;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnceRunner {
    public static final OnceRunner INSTANCE = new OnceRunner();
    /** The name the start-up code uses for INSTANCE. */
    public static final OnceRunner instance = INSTANCE;
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final ReentrantLock lock = new ReentrantLock();

    public final void runOnce(CacheEntry.XorCodec decoder, Function1<? super CacheEntry.XorCodec, Unit> function1) {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            if (started.get()) {
                return;
            }
            started.compareAndSet(false, true);
        } finally {
            reentrantLock.unlock();
        }
        // The callback runs outside the lock, only for the first caller.
        function1.invoke(decoder);
    }

    /** runOnce for the start-up code's raw callbacks: only the first call in the process runs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void run(CacheEntry.XorCodec value, Function1 callback) {
        runOnce(value, callback);
    }
}
