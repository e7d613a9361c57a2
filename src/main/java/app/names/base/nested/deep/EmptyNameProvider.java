package app.names.base.nested.deep;

import app.config.keys.AssetReader;

/** The Baidu ad SDK's app id, from the asset ad_app_ids.prop. */
public final class EmptyNameProvider extends ads.adapter.mediation.baidu.Album {
    @Override
    public String getAppId() {
        return AssetReader.INSTANCE.readProperty("ad_app_ids.prop", "baidu", "");
    }
}
