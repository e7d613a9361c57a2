package app.prefs;

/** App-wide debug switch. */
public final class AppBase {
    private static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }
}
