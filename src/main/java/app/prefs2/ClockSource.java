package app.prefs2;

/** The clock LaunchTracker compares against: the current day, so counters clear once a day. */
public final class ClockSource {
    public static long now() {
        return System.currentTimeMillis() / 86_400_000L;
    }
}
