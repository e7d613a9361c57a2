package ads.view;

import android.view.ViewGroup;

public abstract class AdViewHolder {
    public ViewGroup container;

    public int titleId;
    public int ctaId;
    public int bodyId;
    public int iconId;

    public int advertiserId;
    public int mediaId;
    public int closeId;
    public int adChoicesId;
    /** In the pre-built view: where the ad goes, its media view, its close view. */
    public int containerId;
    public int mediaviewId;
    public int dismissId;
    /** When the pre-built view was made (ms since the epoch) and how long it stays usable (ms). */
    public long createdAt;
    public long ttl;

    public boolean isExpired() {
        return System.currentTimeMillis() - createdAt > ttl;
    }

    /**
     * Subclasses decide which of the id fields must be set.
     */
    public abstract boolean isValid();
}
