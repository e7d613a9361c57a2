/*
 * Supplies app identity to the AppInfoBase layer: product name, channel and channel tags come from
 * AppContextHolder on each call, while the API, event and stat endpoints are fixed.
 */
package app.core;

import java.util.List;

import app.cache.store.AppContextHolder;
import app.info.AppInfoBase;

public class Album extends AppInfoBase {

    @Override
    public String getProductName() {
        return AppContextHolder.getProductName();
    }

    @Override
    public String getApiUrl() {
        return "https://sbiz.vendor.example/v1/simple/";
    }

    @Override
    public String getChannel() {
        return AppContextHolder.getChannelId();
    }

    @Override
    public List<String> getTags() {
        return AppContextHolder.getChannelList();
    }

    @Override
    public String getEventUrl() {
        return "https://s.vendor.example/phoenix/events/put/6";
    }

    /**
     * No sub-channel is defined, so callers receive null and must handle it.
     */
    @Override
    public String getSubChannel() {
        return null;
    }

    @Override
    public String getStatUrl() {
        return "https://sbiz.vendor.example/phoenix/stark/put/6";
    }
}
