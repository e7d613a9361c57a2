/*
 * Reads the free-use reward ad's two ids from a bundled properties file through AssetReader. A
 * null read falls back to an empty string, so the getters never return null. getSceneId and
 * getPositionId are aliases that return the AM id and the GM id.
 */
package app.ads;

import app.config.keys.AssetReader;

public final class AdConfig {
    public static final AdConfig INSTANCE;
    public static final String REWARD_GM_ID_KEY;
    public static final String REWARD_AM_ID_KEY;
    public static final String FREE_USE_FILE;

    static {
        // The instance and the three key names are set once, when the class loads.
        AdConfig obj = new AdConfig();
        INSTANCE = obj;
        REWARD_GM_ID_KEY = "rew_free_use_gm_id";
        REWARD_AM_ID_KEY = "rew_free_use_am_id";
        FREE_USE_FILE = "free_use_ap.prop";
    }

    public String getGmId() {
        String value = AssetReader.INSTANCE.readProperty(FREE_USE_FILE, REWARD_GM_ID_KEY, "");
        return value != null ? value : "";
    }

    public String getAmId() {
        String value = AssetReader.INSTANCE.readProperty(FREE_USE_FILE, REWARD_AM_ID_KEY, "");
        return value != null ? value : "";
    }

    /** The free-uses dialog's reward ad: its scene (the AM id) and its position, the ad unit (the GM id). */
    public String getSceneId() {
        return getAmId();
    }

    public String getPositionId() {
        return getGmId();
    }
}
