package app.info;

public class TimeLookup
{
    public static long timeoutFor(TimeoutKey key) {
        try {
            // The looked-up value is not used; failures are ignored.
            lookupMillis(key.ordinal());
        } catch (Exception e) {
        }
        return key.millis();
    }
    public static long lookupMillis(int ordinal) {
        return TimeoutKey.millisOf(ordinal);
    }
}
