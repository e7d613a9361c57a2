/*
 * Connects BannerConfigItem nodes to the bannerCount counter of an ApiContext. The constructor
 * keeps that counter and a banner created from it. countAds increments the counter and returns the
 * banner's count for the item. The visiting and creation overrides call visitBanner and
 * createBanners.
 */
package app.tree.node;

import app.ad.AdPlatform;
import app.ad.AdVisitor;
import app.api.ApiClient;
import app.api.ApiContext;
import app.api.BannerConfigItem;
import app.api.factory.ItemFactory;
import app.tree.context.TreeContext;

public class BannerConfig extends AppInitializer<BannerConfigItem> {

    public BannerConfig(TreeContext handle, ApiContext info, ApiContext visitor, AdPlatform failedParse) {
        super(handle, info, failedParse);
        if (visitor != null) {
            // counter is set inside the call, so the banner and the field refer to the same
            // Visitor.
            banner = visitor.createBanner(counter = visitor.getInfo().bannerCount);
        }
    }

    public ApiClient.Visitor counter = null;
    public ApiContext.Banner banner = null;

    @Override
    public BannerConfigItem accept(AdVisitor including, BannerConfigItem builder) {
        return including.visitBanner(builder);
    }

    @Override
    public int countAds(BannerConfigItem root) {
        // Needs a non-null visitor at construction, or counter and banner stay null.
        counter.count++;
        return banner.count(root);
    }

    @Override
    public BannerConfigItem createIdentifiers(ItemFactory visitor) {
        return visitor.createBanners();
    }

    @Override
    public ApiClient.Visitor getCounterOf(ApiContext data) {
        // Takes the counter from the supplied context, not from the fields.
        return data.getInfo().bannerCount;
    }

}
