package start;

import app.cache.store.AppContextHolder;
import app.settings2.SettingsCenter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * For tests that serve the app's backend on 127.0.0.1: points one of ApiHosts' hosts at it through the
 * settings backend, and packs bodies the way the app's requests do (raw deflate).
 */
public final class LocalBackend {

    private LocalBackend() {
    }

    /** ApiHosts then reads {@code key} of ai_common_host.prop (ai.host, vip.host...) as {@code url}. */
    public static SettingsCenter.Backend pointHostAt(String key, String url) {
        return new HostSetting(java.util.List.of(key), url);
    }

    /** As pointHostAt, for several hosts served by one backend. */
    public static SettingsCenter.Backend pointHostsAt(String url, String... keys) {
        return new HostSetting(java.util.List.of(keys), url);
    }

    public static byte[] inflate(byte[] raw, int skip) throws IOException {
        return new InflaterInputStream(new ByteArrayInputStream(raw, skip, raw.length - skip), new Inflater(true)).readAllBytes();
    }

    public static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bos, new Deflater(9, true))) {
            out.write(data);
        }
        return bos.toByteArray();
    }

    private static final class HostSetting implements SettingsCenter.Backend {
        private final java.util.List<String> keys;
        private final String value;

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
            return "ai_common_host.prop".equals(name) && keys.contains(k) ? value : defaultValue;
        }
    }
}
