package app.ads;

/**
 * Tracks whether advertising-id tracking runs. The home resumes it each time it starts; no ad SDK
 * is linked in this build, so resuming only records that tracking is on and when it was resumed.
 */
public final class AdIdentifiers {
    private static volatile long resumedAt;

    private AdIdentifiers() {
    }

    public static void resumeTracking() {
        resumedAt = System.currentTimeMillis();
    }

    /** The name the older home (lorvivan.MainActivity) uses for resumeTracking. */
    public static void load() {
        resumeTracking();
    }
}
