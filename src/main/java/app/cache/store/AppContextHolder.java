/*
 * Static facade that forwards app facts such as version, ids, keys and flags to SettingsCenter's
 * instance. It sends settings lookups, listener registrations and rule dispatch to
 * SettingsCenter's backend. init or attachContext installs the DefaultAppInfo singleton as
 * SettingsCenter's provider, which the getters then read through. When no backend is set, lookups
 * return the caller's default and registrations are skipped, though addMapListener still keeps its
 * listener. getAssetProperty then reads a properties file from the assets itself.
 */
package app.cache.store;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import app.config4.StreamUtils;
import app.lookup.LookupTable;
import app.prefs.Callback2;
import app.prefs.DefaultAppInfo;
import app.settings2.ContextConfig;
import app.settings2.SettingsCenter;

/**
 *  Static entry points that delegate to the current settings provider and backend.
 */
public class AppContextHolder {

    /**
     * Both methods have defaults, so an implementer may override either one: handle passes the raw
     * event data on as the group name, and onRuleChanged ignores it unless overridden.
     */
    public interface RuleCallback {
        default void handle(String eventData) { onRuleChanged(eventData); }

        /** The rules of a group changed. */
        default void onRuleChanged(String group) {
        }
    }

    public static Application getApplication() {
        return SettingsCenter.getInstance().application();
    }

    public static Context getContext() {
        return SettingsCenter.getInstance().getContext();
    }

    public static int getVersionCode() {
        return SettingsCenter.getInstance().getVersionCode();
    }

    public static String getAppName() {
        return SettingsCenter.getInstance().getAppName();
    }

    /**
     * The callback goes to the DefaultAppInfo singleton, not to SettingsCenter, so it is kept even
     * before a provider is installed.
     */
    public static void setEventCallback(final Callback2 call) {
        DefaultAppInfo.getInstance().setCallback(call);
    }

    public interface Album {
        void handle(String key, Map<String, String> settings);
    }

    /**
     * With no backend the registration is dropped, not queued.
     */
    public static void registerAlbum(Album album, String... lookupKeys) {
        SettingsCenter.Backend backend = SettingsCenter.getBackend();
        if (null != backend) {
            backend.register(album, lookupKeys);
        }
    }

    /**
     * The provider is installed first and then given every argument through initialize; a second
     * call installs the same singleton again and initializes it again.
     */
    public static void init(Application ctx,
                            int versionCode,
                            String appId,
                            boolean debug,
                            String secret,
                            int buildType,
                            int blockNo) {
        SettingsCenter.setProvider(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().initialize(ctx, versionCode, appId, debug, secret, buildType, blockNo);
    }

    /** Whether the app's settings provider is set up (the app has started its settings). */
    public static boolean isAvailable() {
        // Only the id provider is checked; isReady is not consulted, so this can be true while
        // isReady is still false.
        return SettingsCenter.getIdProvider() != null;
    }

    public static boolean isLookupEnabled() {
        return LookupTable.isEnabled();
    }

    public static ContextConfig getContextConfig() {
        return null;
    }

    public static List<String> getChannelList() {
        return SettingsCenter.getInstance().channelList();
    }

    public static boolean isLogEnabled() {
        return SettingsCenter.getInstance().logEnabled();
    }

    public static long getStartTime() {
        return SettingsCenter.getInstance().startTime();
    }

    public static String getInstallId() {
        return SettingsCenter.getInstance().installId();
    }

    /** The client id the login SDK's configuration hands on: this installation's id. */
    public static String getClientId() {
        return getInstallId();
    }

    public static String getSecretKey() {
        return SettingsCenter.getInstance().secretKey();
    }

    /**
     * Installs the same provider as the seven-argument init but sets only the context, without
     * version, app id or secret; init(Application) relies on this.
     */
    public static void attachContext(Context ctx) {
        SettingsCenter.setProvider(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().setContext(ctx);
    }

    public static long getRetryInterval() {
        return SettingsCenter.getInstance().retryInterval();
    }

    public static long getTimeoutMillis() {
        return SettingsCenter.getInstance().timeoutMillis();
    }

    public static int getMinSdkVersion() {
        return SettingsCenter.getInstance().minSdkVersion();
    }

    public static boolean isDebugMode() {
        return SettingsCenter.getInstance().isDebug();
    }

    public static long getBootTime() {
        return SettingsCenter.getInstance().bootTime();
    }

    public static String getChannelId() {
        return SettingsCenter.getInstance().getChannelId();
    }

    public static String getPushKey() {
        return SettingsCenter.getInstance().pushKey();
    }

    public static String getVersionName() {
        return SettingsCenter.getInstance().getVersionName();
    }

    public static boolean isNetworkAvailable() {
        return SettingsCenter.getInstance().networkAvailable();
    }

    public static boolean isReady() {
        return SettingsCenter.getInstance().isReady();
    }

    public static void setCallbackHandler(final SettingsCenter.RuleHandler handler) {
        SettingsCenter.setRuleCallback(handler);
    }

    /**
     * myLooper is null on a thread with no looper, so such threads report false.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isChannelEnabled() {
        return SettingsCenter.getInstance().isChannelEnabled();
    }


    /**
     * The backend alone decides the result when it exists; the default is used only when there is
     * none.
     */
    public static String getSettingValue(String key, String defaultValue) {
        SettingsCenter.Backend backend = SettingsCenter.getBackend();
        if (null != backend) {
            return backend.getValue(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getAppId() {
        return SettingsCenter.getInstance().getAppId();
    }

    public static String getAppKey() {
        return SettingsCenter.getInstance().appSecret();
    }

    public static void dispatchEvent(String className, int eventType, Bundle data) {
        // The handler is read once into a local, so the null check and the call use the same
        // object; with no handler the event is dropped.
        final SettingsCenter.EventHandler handler = SettingsCenter.getCallback();
        if (null == handler) {
            return;
        }
        handler.dispatch(className, eventType, data);
    }

    public static void dispatchRule(RuleCallback callback, String... configs) {
        SettingsCenter.Backend backend = SettingsCenter.getBackend();
        if (null != backend) {
            backend.dispatch(callback, configs);
        }
    }

    /**
     * Without a backend, the asset called name is loaded as a Properties file and key's value is
     * returned. For example, an asset holding k=v gives "v" for key "k" and defaultValue for any
     * other key. Any IOException, such as a missing asset, also yields defaultValue.
     */
    public static String getAssetProperty(String name, String key, String defaultValue) {
        SettingsCenter.Backend backend = SettingsCenter.getBackend();
        if (null != backend) {
            return backend.lookup(name, key, defaultValue);
        } else {
            String assetName = name;
            InputStream is = null;
            try {
                is = getContext().getAssets().open(assetName);
                Properties props = new Properties();
                props.load(is);
                return props.getProperty(key, defaultValue);
            } catch (IOException e) {
                return defaultValue;
            } finally {
                // Runs on every path, including both early returns, so the asset stream is closed
                // whether or not loading succeeded.
                StreamUtils.close(is);
            }
        }
    }

    /** Receives the settings of the keys it was added for. */
    public interface MapListener {
        void onEvent(String action, Map<String, String> data);
    }

    /**
     * A copy-on-write list lets iteration work on a snapshot, so adding a listener during a pass
     * does not throw ConcurrentModificationException; the same listener can be added twice.
     */
    public static final java.util.List<MapListener> mapListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addMapListener(MapListener listener) {
        mapListeners.add(listener);
        // The listener is recorded before the backend check, so it stays in mapListeners even when
        // no backend exists to load it.
        SettingsCenter.Backend backend = SettingsCenter.getBackend();
        if (null != backend) {
            backend.load(listener);
        }
    }

    /** Told whether the settings are ready once init has run. */
    public interface ReadyListener {
        void onReady(boolean ready);
    }

    public static ReadyListener readyListener;

    /**
     * Replaces any earlier listener, and null clears it. The immediate call happens only when
     * already ready and always passes true; otherwise the listener waits for init(Application).
     */
    public static void setDebug(ReadyListener listener) {
        readyListener = listener;
        if (listener != null && isReady()) listener.onReady(true);
    }

    /** Sets up with the Application alone: the app's facts come from its package. */
    public static void init(Application application) {
        attachContext(application);
        // Reports the state right after attaching, which may be false.
        if (readyListener != null) readyListener.onReady(isReady());
    }

    /** A value of a property file among the assets (through the backend when there is one). */
    public static String readProperty(String name, String key, String defaultValue) {
        return getAssetProperty(name, key, defaultValue);
    }

    /** readProperty under the name the effect drawables' settings use. */
    public static String getString(String name, String key, String defaultValue) {
        return readProperty(name, key, defaultValue);
    }

    /**
     * Unlike the three-argument getString, which reads property files, this one goes to the
     * backend's getValue through getSettingValue, so the two overloads use different sources.
     */
    public static String getString(String key, String defaultValue) {
        return getSettingValue(key, defaultValue);
    }

    /** getValue under the names the ad code uses. */
    public static String getConfigValue(String group, String key, String defaultValue) {
        return getValue(group, key, defaultValue);
    }

    public static String getConfig(String group, String key, String defaultValue) {
        return getValue(group, key, defaultValue);
    }

    public static String get(String group, String key, String defaultValue) {
        return getValue(group, key, defaultValue);
    }

    /**
     * getConfigValue, getConfig and get all end here; the backend resolves key within group, or
     * defaultValue comes back when no backend is set.
     */
    public static String getValue(String group, String key, String defaultValue) {
        SettingsCenter.Backend backend = SettingsCenter.getBackend();
        if (null != backend) {
            return backend.resolve(group, key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Registers for a single group; with no backend the callback is never registered.
     */
    public static void registerConfig(RuleCallback callback, String group) {
        SettingsCenter.Backend backend = SettingsCenter.getBackend();
        if (null != backend) {
            backend.register(callback, group);
        }
    }
}
