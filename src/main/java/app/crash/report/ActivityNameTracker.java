/*
 * Maps destroyed activities to their names so that a crash report can name the activity a window
 * token belonged to. The constructor registers the tracker for lifecycle callbacks, and each
 * destroyed activity adds its window token string and simple class name to a size-capped map. When
 * a crash arrives whose exception class name matches, onCrash cuts the token text out of the
 * exception message between two markers. It then looks that text up in the map, logs the name and
 * stores it in the crash's custom data.
 */
package app.crash.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import crashreport.ui.CrashReportCallback;
import crashreport.ui.CrashInfo;
import app.ui.gallery.Decryptor;

public class ActivityNameTracker extends CrashReportCallback
	implements Application.ActivityLifecycleCallbacks
{
	// Window tokens of destroyed activities mapped to their class names.
	public Map<String, String> activityNames = createLruMap(50);
	
	/**
	 * Builds an access-ordered LinkedHashMap, so each get or put moves the entry to the end. The
	 * least recently used entry is therefore the one evicted. The requested capacity is sized
	 * against the 0.7 load factor: for 50 entries it is 500 / 7 = 71.
	 */
	public static <K, V> Map<K, V> createLruMap(final int maxEntries)
	{
		return new LinkedHashMap<K, V>(maxEntries * 10 / 7, 0.7f, true)
		{
			@Override
			public boolean removeEldestEntry(Map.Entry<K, V> eldest)
			{
				// Checked after each insertion; with maxEntries 50, the 51st distinct key evicts
				// the least recently touched entry.
				return size() > maxEntries;
			}
		};
	}
	
	/**
	 * Destroy events are recorded only once this registration has run.
	 */
	public ActivityNameTracker(Application app)
	{
		app.registerActivityLifecycleCallbacks(this);
	}
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState)
	{
		
	}
	
	@Override
	public void onActivityDestroyed(Activity activity)
	{
		try
		{
			// Any failure here, such as a missing window or token, is swallowed so that the
			// lifecycle callback never throws. The token's toString is the key that onCrash must
			// find again in the exception message.
			String token = activity.getWindow().getAttributes().token.toString();
			String activityName = activity.getClass().getSimpleName();
			
			// A repeated token overwrites the earlier name.
			activityNames.put(token, activityName);
		} catch (Throwable ignored)
		{
			// ignore
		}
	}
	
	@Override
	public void onActivityPaused(Activity activity)
	{
		
	}
	
	@Override
	public void onActivityResumed(Activity activity)
	{
		
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
		
	}
	
	@Override
	public void onActivityStarted(Activity activity)
	{
		
	}
	
	@Override
	public void onActivityStopped(Activity activity)
	{
		
	}
	
	@Override
	public void onCrash(CrashInfo crashInfo, Thread thread, Throwable throwable)
	{
		// Only exceptions whose simple class name contains this text are examined; every other
		// crash adds nothing.
		if (throwable.getClass()
					 .getSimpleName()
					 .contains(Decryptor.decrypt("")))
		{
			// Extract the window token from the message and look up the activity it belonged to.
			String message = throwable.getMessage();
			// The token starts just past the first marker's text, hence the marker's length is
			// added to its index.
			int activityTokenIndex = message.indexOf(Decryptor.decrypt("")) +
									 Decryptor.decrypt("")
											  .length();
			int endTokenIndex = message.indexOf(Decryptor.decrypt(""));
			// Returns without adding data when the end marker is absent or lies before the start,
			// because substring would throw for such indexes.
			if (activityTokenIndex < 0 || endTokenIndex < 0 || endTokenIndex < activityTokenIndex)
			{
				return;
			}
			String activityToken = message.substring(activityTokenIndex, endTokenIndex);
			// A token that was never recorded, or has been evicted, gives null, and that null is
			// what gets logged and stored.
			String activityName = activityNames.get(activityToken);
			Log.e(Decryptor.decrypt(""),
				  Decryptor.decrypt("") + activityName);
			crashInfo.getCustomData().put(Decryptor.decrypt(""), activityName);
		}
	}
}
