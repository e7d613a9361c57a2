/*
 * Connects AdIdentifierItem nodes to the visitorCount counter of an ApiContext. The constructor
 * takes that counter and a banner made from it. countAds then increments the counter and measures
 * each item with that banner. The remaining overrides pass removal, shifting, visiting and
 * creation on to the matching AdPlatform, AdVisitor and ItemFactory calls.
 */
package app.tree.node;

import app.ad.AdPlatform;
import app.ad.AdVisitor;
import app.api.AdIdentifierItem;
import app.api.ApiClient;
import app.api.ApiContext;
import app.api.factory.ItemFactory;
import app.tree.context.TreeContext;

public class AdIdentifiers extends AppInitializer<AdIdentifierItem> {

    public AdIdentifiers(TreeContext handle, ApiContext info, ApiContext visitor, AdPlatform failedParse) {
        super(handle, info, failedParse);
        if (visitor != null) {
            // The assignment inside the call makes the field and the banner share one Visitor; a
            // null visitor leaves both fields null.
            bannerConfig = visitor.createBanner(counter = visitor.getInfo().visitorCount);
        }
    }

    public ApiClient.Visitor counter = null;
    public ApiContext.Banner bannerConfig = null;

    @Override
    public void removeAt(AdPlatform command, int index, int message) {
        // Only message is passed on, and index is ignored.
        command.removeSegment(message);
    }

    @Override
    public int countAds(AdIdentifierItem root) {
        // Needs a non-null visitor at construction, or counter is null here.
        counter.count++;
        return bannerConfig.measure(root);
    }

    @Override
    public AdIdentifierItem accept(AdVisitor including, AdIdentifierItem builder) {
        return including.visitIdentifiers(builder);
    }

    @Override
    public AdIdentifierItem createIdentifiers(ItemFactory visitor) {
        return visitor.createIdentifiers();
    }

    @Override
    public ApiClient.Visitor getCounterOf(ApiContext data) {
        // Reads from the context passed in, not the one given to the constructor.
        return data.getInfo().visitorCount;
    }

    @Override
    public void shiftRange(AdPlatform command, int oldId, int newId, int a, int b) {
        // Calls shiftSpan only when newId differs from b, so newId 4 with b 4 does nothing.
        if (newId != b) command.shiftSpan(newId, b);
    }

}
