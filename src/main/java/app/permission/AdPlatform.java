package app.permission;

import app.analytics.event.EventLogger;

/** The permission screens' analytics: each event goes to the app's event log with its source. */
public final class AdPlatform {
    private static final AdPlatform INSTANCE = new AdPlatform();

    public static AdPlatform getInstance() {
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
