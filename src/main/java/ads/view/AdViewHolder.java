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

    /**
     * Subclasses decide which of the id fields must be set.
     */
    public abstract boolean isValid();
}
