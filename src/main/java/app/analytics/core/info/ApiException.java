/*
 * Queues an event report on ThreadPools.executor and, on a worker thread, forwards it to the
 * analytics object from AnalyticsHub. A report is dropped silently when the executor queue already
 * holds 1023 or more tasks, or when BundleChecker.checkEvent rejects the id and bundle. Two fixed
 * titles go to trackSystemEvent and every other title goes to trackEvent.
 */
package app.analytics.core.info;

import android.os.Bundle;

import app.bundle.BundleChecker;
import sdk.runtime.AnalyticsHub;
import app.stats.ThreadPools;
import shared.text.codec.StringDecoder;

/**
 * Reports an event to the analytics service on the shared executor.
 */
public class ApiException {

    /**
     * All arguments are captured by the Runnable, so the bundle is read later on the worker thread
     * and changes made to it after this call may be seen there.
     */
    public static void report(final String title,
                              final int id,
                              final int duration,
                              final String extra,
                              final String action,
                              final Bundle bundle,
                              final long startTime,
                              final boolean flag1,
                              final boolean flag2,
                              final int result) {

        // Drop the event when the executor queue is full
        if (ThreadPools.executor.getQueue().size() < 1023) {

            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {

                    // The check runs on the worker, not the caller, so a rejected event still
                    // takes a queue slot until it runs.
                    if (BundleChecker.checkEvent(id, bundle)) {
                        if (StringDecoder.decode("Mh5YJwYyLnI=")
                                .equals(title) ||
                                StringDecoder.decode("KR9VPj4lIQ==")
                                        .equals(title)) {

                            // The argument order differs from report's parameters, with result
                            // passed before startTime and extra and action last.
                            AnalyticsHub.getAnalytics().trackSystemEvent(
                                    title, id, bundle, duration,
                                    result, startTime, flag1, flag2, extra, action
                            );
                        } else {
                            AnalyticsHub.getAnalytics().trackEvent(
                                    title, id, bundle, duration,
                                    result, startTime, flag1, flag2, extra, action
                            );
                        }
                    }
                }
            });
        }
    }


}
