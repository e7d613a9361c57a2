package app.ads.events;

import app.oaid.util.BackgroundExecutor;
import app.ui.gallery.Decryptor;

public class TaskRunner {

    static {
        Decryptor.decrypt("KR9VPkMgDnwjCA8eSgcIEQVLIQgT");
    }

    /**
     * Runs the task's two steps on the background executor; null tasks are ignored.
     */
    @SuppressWarnings("CatchMayIgnoreException")
    public static void execute(final BackgroundTask task) {
        if (task == null) {
            return;
        }
        // Both steps run in one runnable on the executor, so finish runs only after prepare
        // returns normally.
        BackgroundExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A throw from prepare skips finish, and nothing reaches the caller.
                try {
                    task.prepare();
                    task.finish();
                } catch (Throwable t) {
                  // Failures are ignored.
                }
            }
        });
    }

    /** execute under the name the native ad's impression uses. */
    public static void run(final BackgroundTask task) {
        execute(task);
    }
}
