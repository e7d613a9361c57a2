package app.ads.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.Date;

/**
 * Common date/time helper methods.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AdPlatform {

    // methods for the Calendar receiver

    /**
     * Whether the two {@link Date}s are from the same era/year & day.
     *
     * @param date1 a first date to compare
     * @param date2 a second date to compare
     * @return whether the two dates have the same era/date
     * @throws NullPointerException when <em>date1</em> or <em>date2</em> is {@code null}
     */
    public static boolean isSameDay(@NonNull Date date1, @NonNull Date date2) {
        Preconditions.checkNotNull(date1);
        Preconditions.checkNotNull(date2);

        // Both calendars use the default time zone and locale, so two instants can fall on the
        // same day on one device and not on another.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return isSameDay(calendar1, calendar2);
    }

    /**
     * Whether the two {@link Calendar}s are from the same era/year & day.
     *
     * @param calendar1 a first calendar to compare
     * @param calendar2 a second calendar to compare
     * @return whether the two calendars have the same era/date
     */
    public static boolean isSameDay(@NonNull Calendar calendar1, @NonNull Calendar calendar2) {
        Preconditions.checkNotNull(calendar1);
        Preconditions.checkNotNull(calendar2);

        // Era is compared because YEAR alone matches 1 BC with 1 AD. YEAR and DAY_OF_YEAR together
        // fix one day, so month is not compared.
        return (calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)) &&
                (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) &&
                (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));
    }
}
