package app.ad.nativead;

import app.ads.model.AdResolver;

public abstract class NativeAdState extends AdResolver {

    public boolean isLoaded;
    /** The call to action the ad shows. */
    public String cta;

    public String getCta() {
        return cta;
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

}
