package app.ad.nativead;

import android.view.View;

public abstract class ImpressionTracker {

    /**
     * Tracks impressions for the given view; {@code null} is passed when the ad is destroyed.
     * @param view The provided view to track.
     */
    public abstract void track(View view);
}
