package app.ads.model;

import ads.listener.AdEventListener;
import app.util.option.IntProvider;

/**
 * A loaded ad of the mediation (native, interstitial, splash, a network adapter's): where it came
 * from, its link, its record and how long it stays usable. The kinds add how they show.
 */
public abstract class AdResolver implements IntProvider {
    /** The network the ad came from. */
    public String source;
    public String url;
    public AdDetails adRecord;
    /** When it was loaded (ms since the epoch) and how long it stays usable (ms). */
    public long loadedAt;
    public long ttl;
    public AdEventListener eventListener;
    /** The ad's kind as the mediation names it. */
    public String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getPlacementId() {
        return adRecord == null ? null : adRecord.placement;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isRetryable() {
        return true;
    }

    public AdEventListener getEventListener() {
        return eventListener;
    }

    /** Shows the ad where it shows itself (a full-screen kind); the kinds that do say how. */
    public void show() {
    }
}
