package app.ads.mediation.events;

import android.os.Bundle;
import android.os.SystemClock;

import app.ads.events.EventDispatcher;

/** A network SDK's start-up event (how long it took, whether it worked), to the ad events' listener. */
public final class AppInitializer {
    public static final int EVENT_ID = 84029815;

    public static void logEvent(String placement, String network, long startedAt, String name, String success) {
        logEvent(placement, network, startedAt, name, success, null);
    }

    public static void logEvent(String placement, String network, long startedAt, String name, String success, String error) {
        Bundle bundle = new Bundle();
        bundle.putString("placement", placement);
        bundle.putString("network", network);
        bundle.putLong("duration", SystemClock.elapsedRealtime() - startedAt);
        bundle.putString("name", name);
        bundle.putString("success", success);
        bundle.putString("error", error);
        EventDispatcher.dispatch(EVENT_ID, bundle);
    }
}
