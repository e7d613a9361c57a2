package app.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The current time as text, for the lock-screen previews. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** Now, in the given SimpleDateFormat pattern (for example "HH:mm" gives "14:05"). */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Today's day of the week, in the device's language (for example "Monday"). */
    public static String today() {
        return format("EEEE");
    }
}
