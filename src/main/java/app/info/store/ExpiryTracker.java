/*
 * Records when each string key was last seen and reports the milliseconds since then. Both record
 * and getElapsedSince trigger cleanup, which at most every two hours schedules a background sweep
 * that prunes the shared map under the class lock.
 */
package app.info.store;

import stats.Gfx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ExpiryTracker
{
    public static final HashMap<String, Long> timestamps = new HashMap<>(20);
    public static long lastCleanup = System.currentTimeMillis();

    public static synchronized void record(String key)
    {
        timestamps.put(key, System.currentTimeMillis());
        cleanup();
    }

    public static synchronized void cleanup()
    {
        long now = System.currentTimeMillis();
        long diff = now - lastCleanup;
        long max = TimeUnit.HOURS.toMillis(2);
        // For example, with lastCleanup two hours and one millisecond ago a sweep is scheduled;
        // any shorter gap does nothing.
        if (diff > max)
        {
            Gfx.ThreadPools.executor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    long now = System.currentTimeMillis();
                    // The sweep runs on another thread, so it takes the same class lock as the
                    // synchronized static methods before touching the map.
                    synchronized (ExpiryTracker.class)
                    {
                        Iterator<Map.Entry<String, Long>> iterator = getTimestamps().entrySet().iterator();
                        while (iterator.hasNext())
                        {
                            Map.Entry<String, Long> entry = iterator.next();
                            long timestamp = entry.getValue();
                            // Entries stamped later than the sweep's clock are dropped, as are
                            // entries older than six hours.
                            if (timestamp > now)
                            {
                                iterator.remove();
                            } else
                            {
                                long diff = now - timestamp;
                                if (diff > 6 * 60 * 60 * 1000L)
                                {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            });
            // Marks the time the sweep was scheduled, not when it finished.
            lastCleanup = System.currentTimeMillis();
        }
    }

    public static synchronized long getElapsedSince(String key) {
        if (timestamps.containsKey(key)) {
            long timestamp = timestamps.get(key);
            long now = System.currentTimeMillis();
            // An unknown key or a timestamp later than now yields -1, and only that path runs
            // cleanup.
            if (now >= timestamp) {
                return now - timestamp;
            }
        }
        cleanup();
        return -1;
    }

    public static HashMap getTimestamps() {
        return timestamps;
    }
}
