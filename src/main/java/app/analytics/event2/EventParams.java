package app.analytics.event2;

import android.os.Bundle;

import app.ads.events.EventDispatcher;

/**
 * The ad event a pooled ad reports (app.retry.CacheEntry): where and what was loaded, how long it
 * took and what it is worth. send() hands it to the ad events' listener (EventDispatcher), which
 * the start-up registers. EventPayload, still left out, is the same event with the analytics
 * extras (device ids, ranking).
 */
public final class EventParams {
    public static final int EVENT_ID = 84029813;

    public final Bundle bundle = new Bundle();

    public EventParams(String placement, String unitId, String network, long elapsedMillis, Double value,
                       String version, Boolean active, String url, String label, String subtitle,
                       String extra, Integer count, Object details) {
        bundle.putString("placement", placement);
        bundle.putString("unit_id", unitId);
        bundle.putString("network", network);
        bundle.putLong("elapsed", elapsedMillis);
        if (value != null) bundle.putDouble("value", value);
        bundle.putString("version", version);
        if (active != null) bundle.putBoolean("active", active);
        bundle.putString("url", url);
        bundle.putString("label", label);
        bundle.putString("subtitle", subtitle);
        bundle.putString("extra", extra);
        if (count != null) bundle.putInt("count", count);
    }

    /** Default-argument form: arguments whose bit is set in mask are left out. */
    public EventParams(String placement, String unitId, String network, long elapsedMillis, Double value,
                       String version, Boolean active, String url, String label, String subtitle,
                       String extra, Integer count, Object details, int mask, Object marker) {
        this(placement, (mask & 2) != 0 ? null : unitId, network, elapsedMillis, value, version,
                (mask & 64) != 0 ? null : active, (mask & 128) != 0 ? null : url,
                (mask & 256) != 0 ? null : label, (mask & 512) != 0 ? null : subtitle,
                (mask & 1024) != 0 ? null : extra, (mask & 2048) != 0 ? null : count,
                (mask & 4096) != 0 ? null : details);
    }

    public void send() {
        EventDispatcher.dispatch(EVENT_ID, bundle);
    }
}
