/*
 * Shares one fixed-size thread pool and one main-looper Handler across static helpers that run
 * work in the background, hop to the UI thread, or return a Future.
 */
package app.ads.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于管理线程池与主线程任务。
 */
public class ApiException {

    /**
     * The pool has at least 5 threads: 8 cores give 8 threads, and 4 cores give 5.
     */
    public static final int POOL_SIZE = Math.max(Runtime.getRuntime().availableProcessors(), 5);
    /**
     * Core and max sizes are equal, so the pool does not shrink. Once all threads are busy and 128
     * tasks are queued, the default policy throws RejectedExecutionException.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(128));
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在后台线程中执行任务而不返回值
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * 经由后台线程将任务投递到主线程执行
     * @param task 在主线程运行
     */
    public static void executeThenPost(Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(task);
            }
        });
    }

    /**
     * 在主线程中执行任务。
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs inline, before this method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 异步地执行一个带有返回值的任务
     * @param task 任务
     * @param <T> 计算结果的类型
     */
    public static <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
