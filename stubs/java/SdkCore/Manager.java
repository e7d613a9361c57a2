// Stand-in for the in-house remote-config SDK's manager (package SdkCore, no public coordinates):
// no server to sync with, so every lookup answers its default; listeners are kept.
package SdkCore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.keys.ApiException;
import app.config.keys.AssetReader;
import app.sync.SyncTrigger;

public final class Manager {
    private static volatile long timeoutMs;
    private static final List<Object> listeners = new CopyOnWriteArrayList<>();

    public static void setTimeout(long value) { timeoutMs = value; }
    public static String getString(String path, String defaultValue) { return defaultValue; }
    public static String getString(String path, String key, String defaultValue) { return defaultValue; }
    public static int getInt(String path, int defaultValue) { return defaultValue; }
    public static int getInt(String path, String key, int defaultValue) { return defaultValue; }
    public static long getLong(String path, long defaultValue) { return defaultValue; }
    public static int getCode(ApiException key, int defaultValue) { return defaultValue; }
    public static void listen(AssetReader.AdPlatform listener, String... keys) { listeners.add(listener); }
    public static void bind(AssetReader.Album listener, String... keys) { listeners.add(listener); }
    public static void unbind(AssetReader.Album listener) { listeners.remove(listener); }
    public static void clear(String... keys) { }
    public static void trigger(SyncTrigger trigger) { }
}
