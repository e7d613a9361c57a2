/*
 * Reads an on/off switch from a property asset, with 1 as the default, and reports enabled only
 * when the value equals 1 and the app context is available.
 */
package app.ai.ui;

import app.cache.store.AppContextHolder;
import app.config.keys.AssetReader;

public final class JuheSwitchConfig {
    public static final String CONFIG_FILE = "juhe_total_controll_switch_config.prop";

    public static final boolean isEnabled() {
        return AssetReader.INSTANCE.getInt(
                CONFIG_FILE,
                "juhe_total_controll_switch",
                1
        ) == 1 && AppContextHolder.isAvailable();
    }
}
