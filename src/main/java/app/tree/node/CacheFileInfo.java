/*
 * Stores ByteEncoder nodes through two counter and banner pairs taken from an ApiContext:
 * encoderCount with encoderBanner, and encoderRefCount with encoderRefBanner. countAds encodes
 * each encoder and also records its resulting index in the reference banner. Both counters advance
 * together, so one call adds one to each. Removal truncates at the index, and shifting swaps ids.
 */
package app.tree.node;

import app.ad.AdPlatform;
import app.api.ApiClient;
import app.api.ApiContext;
import app.api.ByteEncoder;
import app.api.factory.ItemFactory;
import app.tree.context.TreeContext;

public class CacheFileInfo extends AppInitializer<ByteEncoder> {

    public CacheFileInfo(TreeContext handle, ApiContext info, ApiContext visitor, AdPlatform failedParse) {
        super(handle, info, failedParse);
        if (visitor != null) {
            counter = visitor.getInfo().encoderCount;
            refCounter = visitor.getInfo().encoderRefCount;
            // Each banner is built on its own counter, so the two sections are counted separately.
            encoderBanner = visitor.createBanner(counter);
            encoderRefBanner = visitor.createBanner(refCounter);
        }
    }

    public ApiClient.Visitor counter = null;
    public ApiClient.Visitor refCounter = null;
    public ApiContext.Banner encoderBanner = null;
    public ApiContext.Banner encoderRefBanner = null;

    @Override
    public void removeAt(AdPlatform command, int index, int message) {
        // Uses index and ignores message.
        command.truncate(index);
    }

    @Override
    public int countAds(ByteEncoder root) {
        // the index of the stored encoder is also recorded in the second section
        int index = encoderBanner.encode(root);
        // Depends on encode returning the stored index, which is then reused as the return value.
        encoderRefBanner.put(index);
        counter.count++;
        // Both counts go up once per call, so they stay equal across calls made through this
        // class.
        refCounter.count++;
        return index;
    }

    @Override
    public ByteEncoder createIdentifiers(ItemFactory visitor) {
        return visitor.createEncoder();
    }

    @Override
    public ApiClient.Visitor getCounterOf(ApiContext data) {
        // Returns only the encoder counter, not refCounter.
        return data.getInfo().encoderCount;
    }

    @Override
    public void shiftRange(AdPlatform command, int oldId, int newId, int a, int b) {
        // Swaps only when oldId and a differ; for example, oldId 1 with a 3 calls swap(1, 3).
        if (oldId != a) command.swap(oldId, a);
    }

}
