/*
 * Reads time from elapsedRealtime, a monotonic clock that keeps counting through deep sleep and
 * ignores wall-clock changes.
 */
package app.pool.support;

import android.os.SystemClock;

public final class Clock {

    public static final Clock INSTANCE = new Clock();


    public final long now() {
        return SystemClock.elapsedRealtime();
    }

    public final long elapsedSince(long startMs) {
        return now() - startMs;
    }

}
