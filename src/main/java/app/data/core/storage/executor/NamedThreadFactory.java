package app.data.core.storage.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final ThreadFactory delegate;
    private final int priority;

    public NamedThreadFactory(String threadName) {
        this(threadName, 0);
    }
    public NamedThreadFactory(String threadName, int priority) {
        this.delegate = Executors.defaultThreadFactory();
        this.threadName = threadName;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        final Thread result = delegate.newThread(r);
        // Every thread from this factory gets the same name. A non-zero priority is applied;
        // other properties come from the default factory.
        result.setName(threadName);
        if (priority != 0) {
            result.setPriority(priority);
        }
        return result;
    }
}
