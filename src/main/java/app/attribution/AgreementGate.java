/*
 * One-shot gate for the privacy-agreed action. The first runOnce call sets a static flag under a
 * static lock and then runs its action; later calls return without running theirs, since nothing
 * here clears the flag.
 */
package app.attribution;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AgreementGate {
    public static final AtomicBoolean executed = new AtomicBoolean(false);
    public static final AgreementGate INSTANCE;
    public static final ReentrantLock lock;

    static {
        AgreementGate agreementGate = new AgreementGate();
        INSTANCE = agreementGate;
        lock = new ReentrantLock();
    }

    // Only the first call runs the action; the action itself runs outside the lock.
    public final void runOnce(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter((Object) function0, "action");
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            if (executed.get()) {
                return;
            }
            // Check and set both happen under the lock, so only one caller can see false. The flag
            // is set before the action runs, so an action that throws is not retried.
            executed.compareAndSet(false, true);
        } finally {
            reentrantLock.unlock();
        }
        function0.invoke();
    }
}
