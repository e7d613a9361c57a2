/*
 * Keeps counters in one preferences store through PrefsStore: a running count, a shown count, and
 * the time the shown count was last written. addShown resets the shown count to zero whenever that
 * stored time falls on a different calendar day from now, so it acts as a per-day counter.
 */
package app.ads.events;

import android.content.Context;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import app.prefs.remote.PrefsStore;
import app.ui.gallery.Decryptor;

public class DailyCounter {

    static {
        Decryptor.decrypt("KR9VPkMgLngZ");
    }

    public static final String PREFS_NAME = Decryptor.decrypt("CTVYCgw+BmYz");
    public static final String COUNT_KEY = Decryptor.decrypt("ADVV");
    public static final String SHOWN_KEY = Decryptor.decrypt("ADVY");
    public static final String TIME_KEY = Decryptor.decrypt("ADVYCgE+Hg==");

    /**
     * Returns 0 when nothing is stored, a 1970 date that never matches today, so the first
     * addShown resets.
     */
    public static long getLastShownTime(Context context) {
        return PrefsStore.getLong(context, PREFS_NAME, TIME_KEY, 0L);
    }

    public static void setLastShownTime(Context context, long time) {
        PrefsStore.putLong(context, PREFS_NAME, TIME_KEY, time);
    }

    public static void setCount(Context context, int value) {
        PrefsStore.putInt(context, PREFS_NAME, COUNT_KEY, value);
    }

    /**
     * Every write stamps the current time, so addShown's day check compares against the latest
     * update.
     */
    public static void recordShown(Context context, int value) {
        setLastShownTime(context, System.currentTimeMillis());
        PrefsStore.putInt(context, PREFS_NAME, SHOWN_KEY, value);
    }

    /**
     * Example: stored 3 plus offset 2 stores and returns 5; a missing value counts as 0.
     */
    public static int addCount(Context context, int offset) {
        int count = PrefsStore.getInt(context, PREFS_NAME, COUNT_KEY, 0) + offset;
        setCount(context, count);
        return count;
    }

    /**
     * Compares year and day of year in the default time zone, so argument order does not matter.
     */
    public static boolean isSameDay(Date dateA, Date dateB) {
        Calendar calA = Calendar.getInstance();
        calA.setTime(dateB);
        Calendar calB = Calendar.getInstance();
        calB.setTime(dateA);

        return calB.get(Calendar.YEAR) == calA.get(Calendar.YEAR) &&
               calB.get(Calendar.DAY_OF_YEAR) - calA.get(Calendar.DAY_OF_YEAR) == 0;
     }

    /** Adds to today's shown count, resetting it first when the last record was on another day. */
    public static int addShown(Context context, int offset) {
        try {
            if (false) {
                throw (ParseException) null;
            }
            long nowMills = System.currentTimeMillis();
            if (!isSameDay(new Date(getLastShownTime(context)), new Date(nowMills))) {
                recordShown(context, 0);
            }
            // After a reset this reads 0, so a day's first call returns offset itself.
            int count = PrefsStore.getInt(context, PREFS_NAME, SHOWN_KEY, 0) + offset;
            recordShown(context, count);
            return count;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

}
