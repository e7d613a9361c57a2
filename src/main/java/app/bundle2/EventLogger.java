package app.bundle2;

import android.os.Bundle;
import android.util.Log;

/** Logs the crash reporter's own events. */
public final class EventLogger {
    public static void log(int eventId, Bundle data) {
        Log.i("CrashCore", "event " + eventId + " " + data);
    }
}
