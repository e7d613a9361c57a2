package app.names.base.nested.deep;

import app.ads.mediation.adapter.Album;
import app.config.keys.AssetReader;

/** The GroMore mediation's app id, from the asset ad_app_ids.prop. */
public final class StatusNameProvider extends Album {
    @Override
    public String getName() {
        return AssetReader.INSTANCE.readProperty("ad_app_ids.prop", "gromore", "");
    }
}
