/*
 * Runs one update check at a time and reports the result on the UI thread. check sets the checking
 * flag and registers a listener with PushBroadcastHelper. When a response arrives, the listener
 * either wraps each registered item in a CacheRecord and passes that list on with the response
 * code, or reports an end event followed by a failure. The flag is cleared only after the callback
 * has run.
 */
package update.tasks;

import android.content.Context;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.config.keys.ConstantsView;
import app.config.keys.PushBroadcastHelper;
import app.download.core.task.CacheRecord;
import app.image2.EventReporter;
import app.image2.StatsBundles;
import app.net.http.LoadResult;

public class UpdateChecker implements Checker {
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static UpdateChecker instance;
    /**
     * Volatile so that the reset made in the UI-thread task is seen by later check calls; while it
     * is true, check returns at once.
     */
    public volatile boolean checking;

    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void check(final Context context, final String from, final Callback2 callback) {
        // A second call during a pending check is dropped and its callback is never invoked.
        if (this.checking) {
            return;
        }
        this.checking = true;
        PushBroadcastHelper.registerListener(context, new PushBroadcastHelper.ResultCallback() {
            @Override
            public void onResult(final LoadResult response) {
                List<ConstantsView> apps;
                if (response != null) {
                    apps = PushBroadcastHelper.getRegisteredItems(context);
                    final List<CacheRecord> taskItems = new ArrayList();
                    for (ConstantsView app : apps) {
                        taskItems.add(new CacheRecord(app));
                    }
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            int code = response.code;
                            // Success means code 0: a response with code 0 gives onResult(true, 0,
                            // items), and code 3 gives onResult(false, 3, items) with the same
                            // list.
                            callback.onResult(code == 0, code, taskItems);
                            UpdateChecker.setChecking(UpdateChecker.this, false);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                    return;
                }
                // A null response counts as failure: an end event with code -1 is reported, then
                // the callback receives false, -1 and null.
                EventReporter.report(67297653, StatsBundles.buildEndEvent(from, -1, 0L, 0, false, 0), true);
                Task.call(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        callback.onResult(false, -1, null);
                        UpdateChecker.setChecking(UpdateChecker.this, false);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        });
    }

    /**
     * Static setter used by the anonymous tasks; returns the value it stored.
     */
    public static boolean setChecking(UpdateChecker checker, boolean checking2) {
        checker.checking = checking2;
        return checking2;
    }
}
