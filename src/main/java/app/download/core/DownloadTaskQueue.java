/*
 * Lifecycle contract of twelve no-argument void operations on a download task; implementations
 * decide their order and effects.
 */
package app.download.core;

public interface DownloadTaskQueue {

    void start();

    void retry();

    void complete();

    void waitQueue();

    void prepare();

    void pause();

    void resume();

    void cancel();

    void remove();

    void reset();

    void release();

    void clearPending();
}
