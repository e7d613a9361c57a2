package app.ad.nativead;

import app.ads.model.AdResolver;

public abstract class NativeAdState extends AdResolver {

    public boolean isLoaded;

    public final boolean isLoaded() {
        return isLoaded;
    }

}
