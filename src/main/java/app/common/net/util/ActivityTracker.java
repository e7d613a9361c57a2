/*
 * Tracks activity lifecycle callbacks in static fields to tell whether the app still has a live,
 * unstopped activity, and drops Glide's memory cache when it does not. register installs one
 * shared instance on the Application. The create and destroy callbacks keep a count and a set of
 * class names. Resume clears the stopped marker and remembers the resumed activity weakly, and
 * stop records the stopped class name before consulting hasActiveActivity. record snapshots the
 * count into recordedCount.
 */
package app.common.net.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.cache.store.AppContextHolder;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker INSTANCE;
    public static final HashSet<String> activeActivities = new HashSet<>();
    public static int activityCount = 0;
    public static String lastCreatedActivity;
    public static String stoppedActivity;
    /**
     * Weak, so holding it does not keep a finished activity reachable; onActivityStopped compares
     * against it by identity.
     */
    private static WeakReference<Activity> resumedActivity;

    /**
     * Call once: each call adds INSTANCE to the application's callback list again, so repeated
     * calls would run every callback once per registration.
     */
    public static void register(@NonNull Application application) {
        if (INSTANCE == null) {
            INSTANCE = new ActivityTracker();
        }
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    /**
     * Returns false when the count is not positive, or when the newest created class is the one
     * marked stopped. For example, with A then B created and B resumed, stopping B gives false
     * even though A still counts.
     */
    public static boolean hasActiveActivity() {
        if (activityCount <= 0) {
            return false;
        }
        String stopped = stoppedActivity;
        // the last created activity has just been stopped
        if (stopped != null && TextUtils.equals(stopped, lastCreatedActivity)) {
            return false;
        }
        if (activityCount > 0) {
            return true;
        }
        return false;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            lastCreatedActivity = activity.getClass().getName();
        }
        activeActivities.add(activity.getClass().getName());
        activityCount++;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
        // The set holds one entry per class, so two live instances of one class share an entry,
        // and destroying either removes it while the count still tracks the other.
        activeActivities.remove(activity.getClass().getName());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        // Resuming clears the stopped marker so hasActiveActivity treats the app as active again.
        stoppedActivity = null;
        resumedActivity = new WeakReference<>(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Only the activity last resumed, or any activity before the first resume, marks itself
        // stopped, so an older activity stopping after another has resumed leaves the marker
        // unset.
        if (activity != null && (resumedActivity == null || resumedActivity.get() == activity)) {
            stoppedActivity = activity.getClass().getName();
        }
        if (!hasActiveActivity()) {
            Glide.get(AppContextHolder.getContext()).clearMemory();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    /** The number of started activities when record last ran (-1: never). */
    public static int recordedCount = -1;

    /** Records how many activities are started now; force records even when one was recorded. */
    public void record(boolean force) {
        // Example: the first call with count 2 stores 2 even without force; a later call with
        // count 3 and force false keeps 2.
        if (force || recordedCount < 0) recordedCount = activityCount;
    }

    /** Kotlin's default-argument bridge: bit 1 leaves force at false; no tracker, nothing recorded. */
    public static void record$default(ActivityTracker tracker, boolean force, int mask, Object marker) {
        if ((mask & 1) != 0) force = false;
        if (tracker != null) tracker.record(force);
    }
}
