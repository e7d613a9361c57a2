package app.core.sdk.events;

import android.os.Bundle;

import app.ads.events.BackgroundTask;
import app.ads.events.EventDispatcher;
import app.ads.model.AdDetails;
import app.ads.model.AdResolver;

/** An ad's impression event: what was shown, sent to the ad events' listener (EventDispatcher). */
public final class AdImpressionEvent implements BackgroundTask {
    public final int id;
    public final Bundle bundle = new Bundle();

    public AdImpressionEvent(int id) {
        this.id = id;
    }

    public void track(AdResolver ad, AdDetails record, String adId, boolean trackClicks) {
        bundle.putString("placement", record == null ? null : record.placement);
        bundle.putString("ad_id", adId);
        bundle.putString("source", ad.source);
        bundle.putBoolean("track_clicks", trackClicks);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void finish() {
        EventDispatcher.dispatch(id, bundle);
    }
}
