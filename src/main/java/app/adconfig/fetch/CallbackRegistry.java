package app.adconfig.fetch;

import androidx.core.util.Consumer;

import app.settings2.SettingsCenter;

/**
 * Fetches the ad config (group "ad_config") from the app's settings backend: the values by key and
 * their version. With no backend set there is nowhere to fetch from, and the fetch fails.
 */
public final class CallbackRegistry {
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    public static final String AD_CONFIG = "ad_config";

    public void load(String version, Consumer<InitParams> onLoaded, Consumer<Throwable> onError) {
        SettingsCenter.Backend backend = SettingsCenter.getBackend();
        if (backend == null) {
            onError.accept(new IllegalStateException("no ad config source"));
            return;
        }
        backend.load((loadedVersion, config) -> onLoaded.accept(new InitParams(config, loadedVersion)), AD_CONFIG);
    }
}
