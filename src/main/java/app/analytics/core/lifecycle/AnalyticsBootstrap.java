/*
 * Sets up analytics once per process and starts activity tracking. init checks its flag under the
 * class lock, adds a settings listener that routes results to EventPayload by key, checks that the
 * main class can be instantiated, stores it and calls startTracking. startTracking adds a
 * request-completion listener on its first call only, hands pending items to the analytics object,
 * registers the main class name and dispatches a first bundle. ActivityTracker starts only after
 * all of that succeeds. On failure, init schedules one retry through start after 2000 ms on
 * ThreadPools.executor.
 */
package app.analytics.core.lifecycle;

import android.app.Application;
import android.os.Bundle;

import bolts.Task;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

import app.info.store.AnalyticsConfig;
import app.analytics.core.EventPayload;
import app.settings2.SettingsCenter;
import app.net.AdIdentifiers;
import app.net.RequestCallback;
import app.net.http.RequestTimingListener;
import sdk.runtime.AnalyticsHub;
import app.stats.ThreadPools;
import shared.text.codec.StringDecoder;
import tasks.TaskContinuation;

/**
 * Manages the initialization of analytics for an application: registers a request timing listener
 * and a settings listener, registers the main class and starts activity tracking.
 */
public class AnalyticsBootstrap {
    /**
     * Read and set only inside init's synchronized block; once true, later init calls return at
     * once.
     */
    public static boolean initialized;
    public static Class<? extends AnalyticsConfig> mainClass;
    /**
     * Each startTracking call hands these items to addTiming and then empties the list; the list
     * has no locking of its own.
     */
    public static List<EventPayload.Item> pendingConnectInfos = new ArrayList<>();
    private static final AtomicBoolean requestListenerAdded = new AtomicBoolean();

    public static boolean isMainClassEmpty(String key) {
        return mainClass == null;
    }

    /**
     * Registers the request timing listener, flushes pending items, registers the main class and
     * dispatches an initial event; starts activity tracking on success.
     */
    public static boolean startTracking(final Application app, Class<? extends AnalyticsConfig> mainClass) {

        // The listener is added on the first call only; later calls, including the retry, reuse it.
        if (requestListenerAdded.compareAndSet(false, true)) {
        AdIdentifiers.addListener(new RequestCallback() {
            @Override
            public void onRequestFinished(RequestTimingListener timeHandler) {
                // Summarise the attempts, connections and calls of a finished request
                String dnsMs = String.valueOf(timeHandler.statusCode);
                // A null request URL is replaced by a fixed decoded placeholder, and requestMs
                // does the same for the response URL.
                String handshakeMs = timeHandler.requestUrl == null ? StringDecoder.decode("BAdJIRRBH0s5") : timeHandler.requestUrl.toString();
                String requestMs = timeHandler.responseUrl == null ? StringDecoder.decode("BAdJIRRBH0s5") : timeHandler.responseUrl.toString();
                // When the check passes, only the text before the first '?' is kept, so "h/p?a=1"
                // becomes "h/p".
                if (handshakeMs.contains(StringDecoder.decode("Xg==")))
                    handshakeMs = handshakeMs.substring(0, handshakeMs.indexOf('?'));
                String parameters;
                String requestUrl;
                if (requestMs.contains(StringDecoder.decode("Xg=="))) {
                    requestUrl = requestMs.substring(0, requestMs.indexOf('?'));
                    // Parameters are the text after '?' only when at least one character follows:
                    // for "h/p?a=1", 7 − 3 = 4 > 1 gives "a=1", while "h/p?" gives 1 and a fixed
                    // decoded value is used.
                    if (requestMs.length() - requestUrl.length() > 1)
                        parameters = requestMs.substring(requestMs.indexOf('?') + 1, requestMs.length());
                    else
                        parameters = StringDecoder.decode("BAdJIRRBGlgnDAw=");
                } else {
                    // With no query, the whole response URL is the path and parameters stays
                    // empty.
                    requestUrl = requestMs;
                    parameters = "";
                }
                String receiveMs = timeHandler.success ? StringDecoder.decode("UA==") : StringDecoder.decode("UQ==");
                String waitMs = timeHandler.error == null ? StringDecoder.decode("BAdJIRRBD0E2CBEeUDoD") : timeHandler.error.getMessage();
                int attemptCount = timeHandler.attempts.size();
                long overallTimeoutMs = timeHandler.durationMs;
                JSONArray jsonArray = new JSONArray();
                String reqName = String.valueOf(timeHandler.protocol);
                long durationMs = 0;
                long writeTimeoutMs = 0;
                long totalMs = 0;
                long receiveMsVal = 0;
                long waitMsVal = 0;
                long sendMs = 0;
                long pausedMs = 0;
                long pauseMsTotal = 0;
                long totalMsVal = 0;
                // Ends as the last attempt's result; with no attempts the −100 start value is
                // passed on.
                byte result = -100;
                // Timings are summed over all attempts and their connects and calls; two attempts
                // with waitTime 30 and 50 give totalMs 80.
                for (RequestTimingListener.AttemptTrace responseTimingsList : timeHandler.attempts) {
                    result = responseTimingsList.result;
                    totalMs += responseTimingsList.waitTime;
                    for (RequestTimingListener.ConnectTimings connectTimingsItem : responseTimingsList.connects) {
                        durationMs += connectTimingsItem.dnsMs;
                        writeTimeoutMs += connectTimingsItem.connectMs;
                        InetSocketAddress address = connectTimingsItem.address;
                        if (address != null && address.getAddress() != null) {
                            jsonArray.put(connectTimingsItem.address.getAddress().getHostAddress());
                        }
                    }
                    // The sums land in differently named locals: startMs goes to sendMs, sendMs to
                    // receiveMsVal, receiveMs to waitMsVal, and idleMs to pausedMs.
                    for (RequestTimingListener.CallTimings callTimingsItem : responseTimingsList.calls) {
                        sendMs += callTimingsItem.startMs;
                        receiveMsVal += callTimingsItem.sendMs;
                        waitMsVal += callTimingsItem.receiveMs;
                        totalMsVal += callTimingsItem.totalMs;
                        pausedMs += callTimingsItem.idleMs;
                        pauseMsTotal += callTimingsItem.pauseMs;
                    }
                }
                // recordTiming takes its 19 values by position, so the order here must match its
                // parameter list.
                RequestStats.recordTiming(dnsMs, handshakeMs, result, attemptCount, durationMs, writeTimeoutMs,
                        totalMs, overallTimeoutMs, receiveMs, waitMs, receiveMsVal, waitMsVal,
                        sendMs, pausedMs, pauseMsTotal, totalMsVal, reqName, parameters, requestUrl);
            }
        });
        }

        for (EventPayload.Item timerHandler : pendingConnectInfos) {
            AnalyticsHub.getAnalytics().addTiming(timerHandler);
        }
        // The list is emptied even if register or dispatch fails below, so a retry does not add
        // these items again.
        pendingConnectInfos.clear();
        boolean status = false;
        try {
            // An exception from register or dispatch is dropped and leaves status false.
            AnalyticsHub.getAnalytics().register(mainClass.getName());

            // Dispatch an initial event
            Bundle initialEventBundle = new Bundle();
            // The first dispatched bundle holds one int, 4, under a decoded key.
            initialEventBundle.putInt(StringDecoder.decode("ADVbMjICC10KBgQT"), 4);
            AnalyticsHub.getAnalytics().dispatch(initialEventBundle);
            status = true;
        } catch (Exception ignored) {

        }

        if (status) {
            ActivityTracker.track(app);
        }

        return status;
    }

    /**
     * Initializes analytics for the application, ensuring single initialization and verifying the
     * main class configuration.
     */
    public static void init(final Application app, final Class<? extends AnalyticsConfig> mainClass) {
        // The lock makes the check and set of initialized atomic, so only one caller adds the
        // listener and runs the checks.
        synchronized (AnalyticsBootstrap.class) {
            if (initialized) {
                return;
            }

            SettingsCenter.addListener(new SettingsCenter.ResultListener() {
                @Override
                public void onResult(String key, int requestId, Bundle resultData) {
                    EventPayload.getInstance(key).onEvent(requestId, resultData);
                }
            });

            if (mainClass != null) {
                // Make sure the main class can be instantiated
                try {
                    // Fails with a RuntimeException if the class cannot be created, for example
                    // when it has no public no-argument constructor; initialized then stays false.
                    Class.forName(mainClass.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringDecoder.decode("LB9KIU0DDxk0TREfWzkEAkpKIQwVA1p1Dg0LSiaO4eg="));
                }
            }

            // Set before tracking starts, so a failed start cannot be redone through init and
            // depends on the delayed retry.
            initialized = true;
        }
        // This static field is written after the lock is released.
        AnalyticsBootstrap.mainClass = mainClass;
        // Only one retry is scheduled, because start's result is ignored and a second failure is
        // not retried.
        if (!startTracking(app, mainClass)) {
            // Retry after a delay if tracking could not be started.
            Task.delay(2000).continueWith(new TaskContinuation() {
                public Void retry(Task<Void> task) throws Exception {
                    AnalyticsBootstrap.start(app, mainClass);
                    return null;
                }

                @Override
                public Object onComplete(Task task) throws Exception {
                    // After the 2000 ms delay, the continuation runs on ThreadPools.executor and
                    // calls start.
                    return retry(task);
                }
            }, ThreadPools.executor);
        }
    }

    /**
     * Accepts a raw Class; the request listener is added only once.
     */
    public static boolean start(Application app, Class mainClass) {
        // The raw Class is passed on through an unchecked conversion, and startTracking adds no
        // second request listener.
        return AnalyticsBootstrap.startTracking(app, mainClass);
    }
}
