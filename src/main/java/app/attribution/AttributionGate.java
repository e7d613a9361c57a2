/*
 * One-shot gate for attribution delivery, with its own flag and lock, separate from AgreementGate.
 * The first runOnce call closes the gate and passes its attribution to the action. Later calls
 * drop their attribution, whether they come from the immediate path or the observed path in
 * PrivacyConsentManager.
 */
package app.attribution;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AttributionGate {
    public static final AtomicBoolean executed = new AtomicBoolean(false);
    public static final AttributionGate INSTANCE;
    public static final ReentrantLock lock;

    static {
        AttributionGate attributionGate = new AttributionGate();
        INSTANCE = attributionGate;
        lock = new ReentrantLock();
    }

    // Only the first call runs the action; the action itself runs outside the lock.
    public final void runOnce(Attribution attribution, Function1<? super Attribution, Unit> function1) {
        Intrinsics.checkNotNullParameter((Object) attribution, "attribution");
        Intrinsics.checkNotNullParameter((Object) function1, "action");
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            if (executed.get()) {
                return;
            }
            // The flag is set under the lock and before the action runs. Two concurrent callers
            // therefore cannot both pass, and an action that throws still leaves the gate closed.
            executed.compareAndSet(false, true);
        } finally {
            reentrantLock.unlock();
        }
        function1.invoke(attribution);
    }
}
