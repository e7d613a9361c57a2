/*
 * Connects ApiExceptionItem nodes to the errorCount counter of an ApiContext. The constructor
 * stores that counter and a banner made from it. countAds then counts each item and measures it
 * with measureError. The other overrides pass removal, shifting, visiting and creation on to the
 * error-specific AdPlatform, AdVisitor and ItemFactory calls.
 */
package app.tree.node;

import app.ad.AdPlatform;
import app.ad.AdVisitor;
import app.api.ApiClient;
import app.api.ApiContext;
import app.api.ApiExceptionItem;
import app.api.factory.ItemFactory;
import app.tree.context.TreeContext;

public class ApiException extends AppInitializer<ApiExceptionItem> {

    public ApiException(TreeContext handle, ApiContext info, ApiContext visitor, AdPlatform failedParse) {
        super(handle, info, failedParse);
        if (visitor != null) {
            // Assigning counter inside the call means the banner and the field use the same
            // Visitor; with a null visitor both stay null.
            bannerConfig = visitor.createBanner(counter = visitor.getInfo().errorCount);
        }
    }

    public ApiClient.Visitor counter = null;
    public ApiContext.Banner bannerConfig = null;

    @Override
    public void removeAt(AdPlatform command, int index, int message) {
        // Shrinks by message, and index is not used.
        command.shrink(message);
    }

    @Override
    public int countAds(ApiExceptionItem root) {
        // Needs a non-null visitor at construction, since counter is only set there.
        counter.count++;
        return bannerConfig.measureError(root);
    }

    @Override
    public ApiExceptionItem accept(AdVisitor including, ApiExceptionItem builder) {
        return including.visitException(builder);
    }

    @Override
    public ApiExceptionItem createIdentifiers(ItemFactory visitor) {
        return visitor.createErrors();
    }

    @Override
    public ApiClient.Visitor getCounterOf(ApiContext data) {
        // Reads from the given context rather than the stored counter.
        return data.getInfo().errorCount;
    }

    @Override
    public void shiftRange(AdPlatform command, int oldId, int newId, int a, int b) {
        // Calls shift only when the two values differ; for example, newId 2 with b 5 calls
        // shift(2, 5).
        if (newId != b) command.shift(newId, b);
    }

}
