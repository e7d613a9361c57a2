/*
 * Four integer constants named for the app name and for relative-time phrases.
 */
package app.stats.event;

public final class StringRes2 {
    public static final int app_name = 2131886124;
    public static final int hours_ago = 2131886586;
    public static final int just_now = 2131886605;
    public static final int minutes_ago = 2131886700;
}
