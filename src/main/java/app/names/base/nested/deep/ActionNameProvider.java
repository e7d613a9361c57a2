package app.names.base.nested.deep;

import app.config.keys.AssetReader;

/** The GDT ad SDK's app id, from the asset ad_app_ids.prop. */
public final class ActionNameProvider extends app2.ui.gallery.sdk.AppIdProvider {
    @Override
    public String getAppId() {
        return AssetReader.INSTANCE.readProperty("ad_app_ids.prop", "gdt", "");
    }
}
