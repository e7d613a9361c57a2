/*
 * Formats the current time with a caller-given pattern and gives today's weekday as an English
 * name, both using the device's default locale and time zone.
 */
package app.common.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AdPlatform {
    public static final AdPlatform INSTANCE;

    @SuppressLint({"SimpleDateFormat"})
    public final String formatDate(String pattern) {
        Date date = new Date();
        return (new SimpleDateFormat(pattern)).format(date);
    }

    public final String getDayOfWeekName() {
        String[] dayOfWeek = new String[] {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK (field 7) runs from 1 for Sunday to 7 for Saturday, so subtracting one
        // indexes the array; for example, Wednesday is 4, giving index 3.
        int index = calendar.get(7) - 1;
        index = index >=0?index:0;
        return dayOfWeek[index];
    }

    static {
        AdPlatform instance = new AdPlatform();
        INSTANCE = instance;
    }
}
