/*
 * Activity lifecycle callbacks that count started activities to tell foreground from background
 * and log screen and duration events. onActivityStarted starts an Analytics session when the count
 * is zero. It logs a screen event on first launch, on a new calendar day, or after more than
 * 300,000 ms inactive, then increments the count and tags the activity with a millisecond id.
 * onActivityStopped decrements the count; when it reaches zero it logs the stay, sets flags,
 * flushes and updates lastStopTime, which both callbacks read. register installs an instance on an
 * Application.
 */
package app.analytics.info.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.gallery.Decryptor;

import app.stats.event.core.pending.PendingEvent;
import app.info.store.AnalyticsConfig;
import app.analytics.info.store.DatabaseStore;
import app.cache.store.AppContextHolder;
import tracking.session.Analytics;

public final class Album implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started but not yet stopped; zero means none are visible.
     */
    public AtomicInteger startedCount = new AtomicInteger(0);
    /**
     * Starts at 0, so the first comparison against it sees a large gap.
     */
    public long lastStopTime;
    /**
     * Holds each started activity's id until onActivityStopped removes it.
     */
    public HashMap<Activity, String> activityNames = new HashMap<>(20);
    public static boolean firstLaunch = true;
    public static boolean sessionActive = false;
    /**
     * Canonical class names that shouldTrack rejects, which keeps them out of screen events.
     */
    public static HashSet<String> excludedActivities = new HashSet<>(10);

    public void onActivityStarted(Activity activity) {
        if (startedCount.get() == 0) {
            Analytics.getInstance().startSession();
        }
        if (shouldTrack(activity)) {
            if (firstLaunch) {
                logScreenEvent(activity.getClass().getCanonicalName(), Decryptor.decode(""));
                firstLaunch = false;
                sessionActive = true;
            } else if (isNewDay()) {
                logScreenEvent(activity.getClass().getCanonicalName(), Decryptor.decode(""));
                sessionActive = true;
            } else if (!sessionActive) {
                long currentTime = System.currentTimeMillis();
                // Example: stop at 1,000,000 and start at 1,200,000 gives 200,000, so nothing is
                // logged; a start at 1,400,000 gives 400,000 and logs. A negative gap, from the
                // clock moving back, also logs.
                if (currentTime - lastStopTime > 300000 || currentTime - lastStopTime < 0) {
                    logScreenEvent(activity.getClass().getCanonicalName(), Decryptor.decode(""));
                    sessionActive = true;
                }
            }
        }
        // The count has not been incremented yet, so this still sees the pre-start value.
        if (startedCount.get() == 0) {
            Analytics.getInstance().trackFlags(2097152);
        }
        recordStartedCount(startedCount.incrementAndGet());
        // The id is the current time in milliseconds as a decimal string; it is later parsed back
        // by parseEventId.
        String eventId = System.currentTimeMillis() + "";
        this.activityNames.put(activity, eventId);
        PendingEvent event = AdPlatform.getFactory().create();
        event.init();
        event.setActivityName(eventId);
    }

    public synchronized void onActivityPaused(Activity activity) {
    }

    public synchronized void onActivityResumed(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        // If the activity was never recorded, eventId is null.
        int inAppCounts = startedCount.decrementAndGet();
        String eventId = this.activityNames.remove(activity);
        // The zero check uses the value countRunning returns, not the raw decrement.
        inAppCounts = recordStartedCount(inAppCounts);
        if (inAppCounts == 0) {
            Bundle eventData = new Bundle();
            eventData.putInt(Decryptor.decode(""), 512);
            Analytics.getInstance().trackBundle(eventData);
            long currentTime = System.currentTimeMillis();
            // More than 60,000 ms since the last full stop, or a backward clock, goes to
            // logStopEvent, which adds flags 1048642; otherwise the shorter path logs without
            // them.
            if (currentTime - lastStopTime < 0 || currentTime - lastStopTime > 60000) {
                this.logStopEvent(activity, eventId);
            } else {
                this.shortLogEvent(activity, eventId);
            }
            Analytics.getInstance().trackFlags(2048);
            // Set only when the count hits zero, and after both gap comparisons have used the old
            // value.
            this.lastStopTime = currentTime;
            Analytics.getInstance().flush();
        } else {
            this.shortLogEvent(activity, eventId);
        }
    }

    public final void logStopEvent(Activity activity, String eventId) {
        this.logActivityEvent(activity, eventId);
        Analytics.getInstance().trackFlags(1048642);
    }

    public final void logActivityEvent(Activity activity, String eventId) {
        String activityName = activity.getClass().getCanonicalName();
        Bundle eventData = new Bundle();
        eventData.putString(Decryptor.decode("DwtUMDIS"), activityName);
        PendingEvent event = AdPlatform.getFactory().create();
        event.parseEventId(eventId);
        if (AnalyticsConfig.isReady()) {
            // Nothing is sent if isReady is false, or if the duration read back is below 300 or
            // above 21,600,000.
            long duration = event.withEventId(eventData).getLong(Decryptor.decode(""));

            if (duration < 300) {
                return;
            }

            if (duration > 21600000) {
                return;
            }

            event.dispatch(84040821, eventData);
        }
    }

    public final void shortLogEvent(Activity activity, String eventId) {
        this.logActivityEvent(activity, eventId);
    }

    public final void logScreenEvent(String eventCode, String detail) {
        Bundle eventData = new Bundle();
        eventData.putString(Decryptor.decode(""), AppContextHolder.getAppKey());
        eventData.putString(Decryptor.decode("DwtUMDIS"), eventCode);
        eventData.putString(Decryptor.decode(""), detail);


        // Screen events go through send on the channel instead of create, init and dispatch.
        AdPlatform.getFactory().send(84019829, eventData);
    }

    /**
     * Compares today's midnight in the decoded time zone with the stored midnight and saves the
     * new value when they differ. This returns true once per change in stored day, and false if
     * the calendar cannot be built.
     */
    public final boolean isNewDay() {
        boolean newDay = false;
        Calendar calendar;
        try {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(Decryptor.decode("")));
        } catch (Exception e) {
            boolean bool = false;
            return bool;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long currentDateTime = calendar.getTimeInMillis();
        long lastDateTime = DatabaseStore.getLong(Decryptor.decode(""), 0);
        if (currentDateTime != lastDateTime) {
            DatabaseStore.putLong(Decryptor.decode(""), currentDateTime);
        }
        if (currentDateTime != lastDateTime) {
            newDay = true;
        }
        return newDay;
    }

    public final int recordStartedCount(int startCount) {
        // Passes this process id with the count, and returns whatever count Analytics reports
        // back.
        return Analytics.getInstance().countRunning(android.os.Process.myPid(), startCount);
    }

    public static void clearSessionActive() {
        // After this, the next start more than 300,000 ms after the last stop logs a screen event
        // again.
        sessionActive = false;
    }

    /**
     * Static synchronized, so checks lock on the class and share the one exclusion set.
     */
    public static final synchronized boolean shouldTrack(Activity activity) {
        return !excludedActivities.contains(activity.getClass()
                .getCanonicalName());
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public static void register(Application application) {
        // Each call registers a new instance with its own counter and map, so calling twice would
        // count every activity twice.
        application.registerActivityLifecycleCallbacks(new Album());
    }
}
