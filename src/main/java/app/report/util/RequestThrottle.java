package app.report.util;

import android.os.SystemClock;

/**
 * Throttle for calls repeated within a short time.
 */
public class RequestThrottle {
    public static long lastCall = -1;

    private static final long MAX_FREQ = 3000L;

    /**
     * Whether or not access in short time.
     *
     * @return If True, should stop access
     */
    public static boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        // Throttled calls don't move lastCall, so the 3000 ms window counts from the last allowed
        // call.
        if ((now - lastCall) < MAX_FREQ) {
            return true;
        } else {
            lastCall = now;
            return false;
        }
    }
}
