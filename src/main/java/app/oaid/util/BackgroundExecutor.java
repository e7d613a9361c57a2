package app.oaid.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ui.gallery.Decryptor;

/**
 * 后台任务线程池，队列已满时新任务被丢弃
 */

public class BackgroundExecutor {
    public static final ThreadPoolExecutor EXECUTOR = createExecutor(
            Decryptor.decrypt("CR9VPkANBV4yCBNHWzQOCg1LOhgPDg=="), 2, 20);

    public static ThreadPoolExecutor createExecutor(String tag, int coreThreadCount, int maxThreadCount) {
        // Extra threads start only after 10 tasks are queued; beyond 20 running plus 10 queued,
        // DiscardPolicy drops new tasks.
        return new ThreadPoolExecutor(coreThreadCount, maxThreadCount, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(10), new app.data.core.storage.executor.NamedThreadFactory(tag), new DiscardPolicy());
    }
}
