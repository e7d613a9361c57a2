/*
 * Keeps a short history of activity lifecycle events for crash reports and can finish the most
 * recently created activity. Each callback writes "name, separator, event" into a static 50-slot
 * ring buffer under a static lock. onCrash copies the buffer, oldest entry first and numbered from
 * 0, into the custom data under LOG_KEY. A weak reference set in onActivityCreated lets
 * finishActivity close that activity. The buffer, lock and reference are static, so all instances
 * share them.
 */
package app.crash.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import crashreport.ui.CrashReportCallback;
import crashreport.ui.CrashInfo;
import app.ui.gallery.Decryptor;

public class RecentActivityLogger
		extends CrashReportCallback
		implements Application.ActivityLifecycleCallbacks
{
	public static final String LOG_KEY = Decryptor.decrypt("");
	/**
	 * Guards entries and nextIndex, so that log and writeReport never see a half-updated buffer.
	 */
	public static final Object LOCK    = new Object();
	
	@SuppressWarnings("StaticMethodOnlyUsedInOneClass")
	public static void log(String activity, String event) {
		String logEntry = activity + Decryptor.decrypt("") + event;
		synchronized (LOCK) {
			// Wraps to slot 0 once all 50 slots are used, overwriting the oldest entry. After 52
			// logs, slots 0 and 1 hold the 51st and 52nd entries and nextIndex is 2.
			if (nextIndex >= MAX_ENTRIES) {
				nextIndex = 0;
			}
			entries[nextIndex] = logEntry;
			++nextIndex;
		}
	}
	
	public Application                          application;
	/**
	 * Weak so that the logger does not keep a destroyed activity in memory. It points at the last
	 * activity created, not the one in front.
	 */
	public static  WeakReference<Activity> currentActivity;
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		log(activity.getClass().getSimpleName(), Decryptor.decrypt(""));
		currentActivity = new WeakReference<Activity>(activity);
	}
	
	@Override
	public void onActivityDestroyed(Activity activity) {
		log(activity.getClass().getSimpleName(), Decryptor.decrypt(""));
		// Cleared only if the destroyed activity is the same object as the one referenced;
		// destroying any other activity leaves it untouched.
		if (currentActivity != null && activity == currentActivity.get()) {
			currentActivity.clear();
			currentActivity = null;
		}
	}
	
	@Override
	public void onActivityPaused(Activity activity) {
		log(activity.getClass().getSimpleName(), Decryptor.decrypt(""));
	}
	
	@Override
	public void onActivityResumed(Activity activity) {
		log(activity.getClass().getSimpleName(), Decryptor.decrypt(""));
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		
	}
	
	@Override
	public void onActivityStarted(Activity activity) {
		log(activity.getClass().getSimpleName(), Decryptor.decrypt(""));
	}
	
	@Override
	public void onActivityStopped(Activity activity) {
		log(activity.getClass().getSimpleName(), Decryptor.decrypt(""));
	}
	
	@Override
	public void finishActivity() {
		// Finishes the activity at most once. If the referent was already collected, the reference
		// stays set but empty.
		if (currentActivity != null) {
			Activity activity = currentActivity.get();
			if (activity != null) {
				activity.finish();
				currentActivity = null;
			}
		}
	}
	
	// Ring buffer of recent lifecycle events; nextIndex is the next slot to write.
	public static int    MAX_ENTRIES = 50;
	/**
	 * Null slots mark positions that have never been written, which writeReport skips.
	 */
	public static String[] entries     = new String[MAX_ENTRIES];
	public static int      nextIndex   = 0;
	
	@Override
	public void onCrash(CrashInfo crashInfo, Thread thread, Throwable throwable) {
		writeReport(crashInfo);
	}
	
	public final void writeReport(CrashInfo crashInfo) {
		synchronized (LOCK) {
			StringBuilder entriesBuffer = new StringBuilder();
			
			try {
				int stringNumber = 0;
				
				// Reading from nextIndex to the end and then from 0 to nextIndex yields the oldest
				// to newest order. With 52 logs, slots 2 to 49 come first and then slots 0 and 1,
				// numbered 0 to 49.
				for (int i = nextIndex; i < MAX_ENTRIES; ++i) {
					if (entries[i] != null) {
						entriesBuffer.append(stringNumber).append(Decryptor.decrypt(""))
								.append(entries[i]).append(Decryptor.decrypt(""));
						++stringNumber;
					}
				}
				for (int i = 0; i < nextIndex; ++i) {
					if (entries[i] != null) {
						entriesBuffer.append(stringNumber).append(Decryptor.decrypt(""))
								.append(entries[i]).append(Decryptor.decrypt(""));
						++stringNumber;
					}
				}
			} catch (Throwable ignored) { }
			
			// Runs even if the loop threw, storing whatever text had been built by then.
			crashInfo.getCustomData().put(LOG_KEY, entriesBuffer.toString());
		}
	}
	
	public RecentActivityLogger(Application application) {
		this.application = application;
		// Lifecycle events are logged only for activities whose callbacks arrive after this
		// registration.
		application.registerActivityLifecycleCallbacks(this);
	}
}
