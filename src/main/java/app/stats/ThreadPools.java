package app.stats;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics SDK's worker: batches are sent on it, one at a time. */
public final class ThreadPools {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
