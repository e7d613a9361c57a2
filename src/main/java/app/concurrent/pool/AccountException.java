package app.concurrent.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountException {
    /**
     * Creates a new thread pool whose core and maximum pool size are both the given size, with a
     * keep-alive time of 15 seconds that also applies to core threads.
     *
     * @param size The core and maximum pool size of the thread pool.
     * @param queue The work queue for the thread pool.
     * @param poolName The name from which the thread name prefix is built.
     * @return The new thread pool.
     */
    public static ThreadPoolExecutor createPool(int size, LinkedBlockingQueue<Runnable> queue, String poolName) {
        // Core equals max, so the pool never grows past size; extra tasks wait in the queue. If
        // that queue is bounded and full, the executor's default policy throws
        // RejectedExecutionException. A size below 1 throws IllegalArgumentException.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 15L, TimeUnit.SECONDS, queue, new Album(poolName));
        // Without this, core threads never time out and the pool would never shrink. With it, idle
        // threads exit after 15 seconds and are recreated when needed.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Creates a new unbounded cached thread pool backed by a synchronous queue.
     *
     * @param poolName The name of the pool.
     * @return The new thread pool.
     */
    public static ThreadPoolExecutor createCachedPool(String poolName) {
        // A SynchronousQueue holds no tasks, so each submit either goes to an idle thread or
        // starts a new one. The thread count has no practical limit.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new Album(poolName));
    }

    /**
     * Creates a new fixed-size thread pool with the specified number of threads and naming prefix.
     *
     * @param size The number of threads in the pool.
     * @param poolName The name from which the thread name prefix is built.
     * @return The new fixed-size thread pool.
     */
    public static ThreadPoolExecutor createFixedPool(int size, String poolName) {
        // A LinkedBlockingQueue with no capacity holds up to Integer.MAX_VALUE tasks, so the
        // backlog can grow in memory.
        return createPool(size, new LinkedBlockingQueue<>(), poolName);
    }

    /**
     * Factory for creating new threads to execute tasks in a thread pool. This factory has the following features:
     * * Each thread has a unique name, in the form of <prefix><number>.
     * * No thread is a daemon.
     * * Each thread has a normal priority.
     */
    public static class Album implements ThreadFactory {

        /** An {@link AtomicInteger} used to number threads within the pool. */
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        /** The thread group to which the threads in the pool will belong. */
        public final ThreadGroup group;

        /** The prefix for the names of the threads in the pool. */
        public final String namePrefix;

        static {
            new AtomicInteger(1);
        }

        /**
         * Creates a new Album for the given pool name.
         *
         * @param poolName The name of the task pool.
         */
        public Album(String poolName) {
            // Uses the group of the thread building this factory, not the thread that later calls
            // newThread.
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = FileFactory.toNamePrefix(poolName);
        }

        /**
         * Creates a new thread to run the given task.
         *
         * @param r the task to run in the new thread
         * @return the new thread
         */
        @Override
        public Thread newThread(Runnable r) {
            // Numbers start at 1 and are never reused, giving prefix1, prefix2, and so on. A stack
            // size of 0 means the default.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the thread that creates them.
            // These resets keep pool threads the same whoever triggers them. Non-daemon threads
            // keep the JVM running until they exit.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
