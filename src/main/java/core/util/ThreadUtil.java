package core.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Named thread factories for the app's pools. */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static ThreadFactory newThreadFactory(final String name, final boolean daemon) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(daemon);
            return thread;
        };
    }
}
