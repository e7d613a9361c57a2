/*
 * begin$ is computed when StartGuard initializes, which loads GuardHolder, and it always yields
 * true.
 */
package app.tracking.payload.callback.guard;

public interface StartGuard {

    boolean begin$ = begin$();

    static boolean begin$() {
        // Preload
        GuardHolder guardHolder = GuardHolder.INSTANCE;
        return true;
    }

    final class GuardHolder {
        public static final GuardHolder INSTANCE = new GuardHolder();
    }
}
