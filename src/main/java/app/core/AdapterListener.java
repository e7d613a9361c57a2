/*
 * Supplies the configuration source with three fixed service endpoints for device, user and stats
 * reports, and answers typed key lookups by passing the key and the caller's default to
 * AssetReader.
 */
package app.core;

import app.config.keys.AssetReader;
import sdk.settings.DefaultConfigSource;

/**
 * Configuration values and service endpoints.
 */
public class AdapterListener extends DefaultConfigSource {

    @Override
    public String getDeviceUrl() {
        return "https://suser.vendor.example/v4/dd/w";
    }

    @Override
    public String getUserUrl() {
        return "https://suser.vendor.example/v4/u/w";
    }

    @Override public String getStatsUrl() {
        return "https://suser.vendor.example/v4/ds/w";
    }

    /**
     * The three typed getters add no caching or conversion of their own, so every lookup reads
     * through AssetReader each time.
     */
    @Override
    public long getLong(String key, long defaultValue) {
        return AssetReader.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return AssetReader.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return AssetReader.getInt(key, defaultValue);
    }

}
