package app.analytics.core.info;

import android.content.Context;

/**
 * Time window checks, partly relative to the app's first installation.
 */
public class AppInitializer {
    /**
     * Checks if the app was first installed within the last 30 minutes.
     */
    public static boolean isRecentlyInstalled(Context context) {
        long lifePeriod = Photo.getFirstInstallTime(context);
        // 30 minutes is 1,800,000 ms; an install time of 0 makes the difference the whole epoch
        // time, so this returns false.
        return (System.currentTimeMillis() - lifePeriod < 1000 * 60 * 30);
    }

    /**
     * Checks if the given time is below two hours.
     */
    public static boolean isWithin2Hours(long time) {
        // 7,200,000 ms is two hours; the bound is exclusive.
        long waitTime = 7200_000;
        return time < waitTime;
    }

    /**
     * Checks if the given time is below five minutes.
     */
    public static boolean isWithin5Min(long time) {
        // 300,000 ms; the bound is exclusive and negative values also pass.
        long waitTime = 1000 * 60 * 5;
        return time < waitTime;
    }
    /**
     * Checks if the given time is below one minute.
     */
    public static boolean isWithin1Min(long time) {
        long waitTime = 1000 * 60;
        return time < waitTime;
    }
}
