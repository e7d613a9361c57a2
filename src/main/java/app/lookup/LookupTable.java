package app.lookup;

/** The remote lookup table: off until a backend turns it on. */
public final class LookupTable {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
