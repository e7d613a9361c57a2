package app.permission;

import app.analytics.event.EventLogger;

/** The permission screens' analytics: each event goes to the app's event log with its source. */
public final class PermissionEventLogger {
    private static final PermissionEventLogger INSTANCE = new PermissionEventLogger();

    public static PermissionEventLogger getInstance() {
        return INSTANCE;
    }

    /** The permission list was shown, from source. */
    public void logEvent(String name, String source) {
        EventLogger.logEvent(name, source);
    }

    /** A tap on the permission list, from source. */
    public void trackEvent(String name, String source) {
        EventLogger.logEvent(name, source);
    }
}
