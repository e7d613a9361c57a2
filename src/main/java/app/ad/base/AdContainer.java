package app.ad.base;

import app.ads.model.AdResolver;

public abstract class AdContainer extends AdResolver {

    public abstract void load();

    public abstract void release();
}
