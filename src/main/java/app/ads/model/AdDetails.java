package app.ads.model;

/** What is known of a loaded ad: where it goes, its id, its kind, when it was loaded. */
public class AdDetails {
    public String placement;
    public String adId;
    public int type;
    public long loadTime;
    /** The text the ad is shown with (its call to action). */
    public String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }
}
