package app.names.base.nested.deep;

import app.config.keys.AssetReader;

/** The Pangle SDK's app id, from the asset ad_app_ids.prop. */
public final class TokenNameProvider extends ads.mediation.pangle.PangleSdkManager {
    @Override
    public String getAppId() {
        return AssetReader.INSTANCE.readProperty("ad_app_ids.prop", "pangle", "");
    }
}
