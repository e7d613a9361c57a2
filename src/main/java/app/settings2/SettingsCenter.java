package app.settings2;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.cache.store.AppContextHolder;
import app.config4.NativeLibLoader;
import app.cache.gate.LaunchTracker;
import app.cache.core.info.ApplicationData;
import app.ui.gallery.Decryptor;

/**
 * Central registry for application-wide components and callbacks.
 * Some components can only be registered once.
 */
public class SettingsCenter {
    public static final Set<Callback2> callbacks = new HashSet<>();
    public static ResultListener resultListener;
    public static Backend backend;
    public static IdProvider idProvider;
    
    public static NativeLibLoader.LoadDelegate loadDelegate;
    
    // Guards for the one-time setters
    public static AtomicBoolean listenerSet = new AtomicBoolean(false);
    public static AtomicBoolean backendSet = new AtomicBoolean(false);
    public static AtomicBoolean appInfoSet = new AtomicBoolean(false);

    public static ApplicationData appInfo;

    /**
     * Interface for components that provide an identifier.
     */
    public interface IdProvider {
        /**
         * Returns the identifier.
         * @return the identifier
         */
        String getId();
    }

    /**
     * Sets the identifier provider.
     *
     * @param provider the ID provider
     */
    public static void setProvider(IdProvider provider) {
        idProvider = provider;
    }

    /**
     * Sets the load delegate.
     *
     * @param delegate the load delegate
     */
    public static void setLoadDelegate(NativeLibLoader.LoadDelegate delegate) {
        loadDelegate = delegate;
    }

    /**
     * Interface for components that receive results.
     */
    public interface ResultListener {
        /**
         * Called with a result.
         * @param request the request identifier
         * @param result the result code
         * @param extras additional result data
         */
        void onResult(String request, int result, Bundle extras);
    }

    /**
     * Sets the result listener.
     * Only the first call takes effect.
     *
     * @param listener the result handler
     */
    public static void setResultListener(ResultListener listener) {
        if (listenerSet.compareAndSet(false, true) && listener != null) {
            resultListener = listener;
        }
    }

    /**
     * Interface for components that provide configuration values.
     */
    public interface Backend {
        /**
         * Loads the given keys.
         * @param listener the loading listener
         * @param keys the keys to load
         */
        void load(AppContextHolder.MapListener listener, String... keys);

        /**
         * Registers a callback for the given groups.
         * @param callback the group callback
         * @param groups the groups to observe
         */
        void register(AppContextHolder.RuleCallback callback, String... groups);

        /**
         * Retrieves a string value.
         */
        String lookup(final String key, final String defaultValue);

        /**
         * Retrieves a value from a group.
         */
        String resolve(String group, String key, String defaultValue);

        /** Registers a listener for the settings of the given keys. */
        void register(AppContextHolder.Album album, String... keys);

        String getValue(String key, String defaultValue);

        /** Hands the rules of the given configs to the callback. */
        void dispatch(AppContextHolder.RuleCallback callback, String... configs);

        /** A value from a named property file. */
        String lookup(String name, String key, String defaultValue);
    }

    /**
     * Sets the configuration backend.
     * Only the first call takes effect.
     *
     * @param store the backend
     */
    public static void setBackend(Backend store) {
        if (backendSet.compareAndSet(false, true) && store != null) {
            backend = store;
        }
    }

    public static void setAppInfo(ApplicationData info) {
        if (appInfoSet.compareAndSet(false, true) && info != null) {
            appInfo = info;
        }
    }

    public interface Callback2 {
        void onCallback(Bundle args, Context context);
    }

    /**
     * Registers a listener that re-applies the launch tracker settings when
     * the matching keys change, then applies them once.
     */
    public static void initTracking() {
        AppContextHolder.addMapListener(new AppContextHolder.MapListener() {
            @Override
            public void onEvent(String action, Map<String, String> data) {
                if (data.containsKey(Decryptor.decrypt(""))) {
                    LaunchTracker.getInstance().applyConfig(1);
                }
                if (data.containsKey(Decryptor.decrypt(""))) {
                    LaunchTracker.getInstance().refreshMode();
                }
            }
        });
        LaunchTracker.getInstance().applyConfig(1);
        LaunchTracker.getInstance().refreshMode();
    }

    /**
     * Retrieves the current configuration backend.
     * @return the configured backend, or null if not set
     */
    public static Backend getBackend() {
        return backend;
    }

    /**
     * Retrieves the current ID provider.
     * @return the configured provider, or null if not set
     */
    public static IdProvider getIdProvider() {
        return idProvider;
    }

    /**
     * Retrieves the registered result listener.
     * @return the listener, or null if not set
     */
    public static ResultListener getResultListener() {
        return resultListener;
    }

    /**
     * Registers a callback.
     *
     * @param block the callback to register
     */
    public static synchronized void addCallback(Callback2 block) {
        if (block != null) {
            callbacks.add(block);
        }
    }

    /**
     * Returns all registered callbacks.
     *
     * @return unmodifiable view of the callbacks
     */
    public static synchronized Set<Callback2> getCallbacks() {
        return Collections.unmodifiableSet(callbacks);
    }

    /**
     * Retrieves the registered app info.
     * @return the app info, or null if not set
     */
    public static ApplicationData getAppInfo() {
        return appInfo;
    }

    /**
     * Retrieves the registered load delegate.
     * @return the load delegate, or null if not set
     */
    public static NativeLibLoader.LoadDelegate getLoadDelegate() {
        return loadDelegate;
    }

    /** The app's facts that AppContextHolder hands out (DefaultAppInfo). */
    public interface Provider {
        android.app.Application application();
        Context getContext();
        int getVersionCode();
        String getAppName();
        java.util.List<String> channelList();
        boolean logEnabled();
        long startTime();
        String installId();
        String secretKey();
        long retryInterval();
        long timeoutMillis();
        int minSdkVersion();
        boolean isDebug();
        long bootTime();
        String getChannelId();
        String pushKey();
        String getVersionName();
        boolean networkAvailable();
        boolean isReady();
        boolean isChannelEnabled();
        String getAppId();
        String appSecret();
    }

    /** The provider set with setProvider, or the app's own facts. */
    public static Provider getInstance() {
        return idProvider instanceof Provider ? (Provider) idProvider : app.prefs.DefaultAppInfo.getInstance();
    }

    /** Receives rule changes for every group. */
    public interface RuleHandler {
        void onRule(String group);
    }

    public static RuleHandler ruleHandler;

    public static void setRuleCallback(RuleHandler handler) {
        ruleHandler = handler;
    }

    /** Receives events that AppContextHolder.dispatchEvent sends. */
    public interface EventHandler {
        void dispatch(String className, int eventType, Bundle data);
    }

    public static EventHandler eventHandler;

    public static void setCallback(EventHandler handler) {
        eventHandler = handler;
    }

    public static EventHandler getCallback() {
        return eventHandler;
    }
}
