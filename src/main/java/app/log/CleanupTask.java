/*
 * Runs one LogCleaner pass as a Runnable and sends any exception to LogWriter, so the thread ends
 * quietly.
 */
package app.log;

public final class CleanupTask implements Runnable {
    public final LogCleaner cleaner;

    public CleanupTask(LogCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public final void run() {
        try {
            LogCleaner.runCleanup(cleaner);
        } catch (Exception e) {
            LogWriter.logThrowable(e);
        }
    }

}
