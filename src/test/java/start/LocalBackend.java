package start;

import app.cache.store.AppContextHolder;
import app.settings2.SettingsCenter;
import backend.Backend;
import java.io.IOException;

/**
 * For tests that serve the app's backend on 127.0.0.1: points ApiHosts' hosts at it through the settings
 * backend.
 */
public final class LocalBackend {

    private LocalBackend() {
    }

    /**
     * The backend replacement (stubs/backend) on a free port, with ai.host, vip.host, refund.host,
     * account.host and the update service's host (base_host.prop's official_url) pointed at it; close it and
     * set SettingsCenter.backend back to null after the test.
     */
    public static Backend serve() throws IOException {
        Backend server = Backend.start(0);
        SettingsCenter.backend = pointHostsAt(server.url(), "ai.host", "vip.host", "refund.host", "account.host", "official_url", "stats.host");
        // base_host.prop's crash_url names the crash server's whole address
        ((HostSetting) SettingsCenter.backend).crashUrl = server.url() + "xspv.php";
        return server;
    }

    /** ApiHosts then reads {@code key} of ai_common_host.prop (ai.host, vip.host...) as {@code url}. */
    public static SettingsCenter.Backend pointHostAt(String key, String url) {
        return new HostSetting(java.util.List.of(key), url);
    }

    /** As pointHostAt, for several hosts served by one backend. */
    public static SettingsCenter.Backend pointHostsAt(String url, String... keys) {
        return new HostSetting(java.util.List.of(keys), url);
    }

    private static final class HostSetting implements SettingsCenter.Backend {
        private final java.util.List<String> keys;
        private final String value;
        String crashUrl;

        HostSetting(java.util.List<String> keys, String value) {
            this.keys = keys;
            this.value = value;
        }

        @Override public void load(AppContextHolder.MapListener listener, String... keys) { }
        @Override public void register(AppContextHolder.RuleCallback callback, String... groups) { }
        @Override public String lookup(String k, String defaultValue) { return defaultValue; }
        @Override public String resolve(String group, String k, String defaultValue) { return defaultValue; }
        @Override public void register(AppContextHolder.Album album, String... keys) { }
        @Override public String getValue(String k, String defaultValue) { return defaultValue; }
        @Override public void dispatch(AppContextHolder.RuleCallback callback, String... configs) { }
        @Override public String lookup(String name, String k, String defaultValue) {
            if (crashUrl != null && k.equals("crash_url")) return crashUrl;
            return name.endsWith("_host.prop") && keys.contains(k) ? value : defaultValue;
        }
    }
}
