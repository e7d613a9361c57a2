package app.names.base.nested.deep;

import app.config.keys.AssetReader;

/** The Kuaishou ad SDK's app id, from the asset ad_app_ids.prop. */
public final class LoginNameProvider extends app.ads.core.sdk.SdkProvider {
    @Override
    public String getAppId() {
        return AssetReader.INSTANCE.readProperty("ad_app_ids.prop", "ks", "");
    }
}
