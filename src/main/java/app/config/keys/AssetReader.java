/*
 * Static entry points that forward config lookups, listener registration and asset opening to one
 * shared Photo instance. Photo sends remote-config reads, timeouts, listeners, clears and sync
 * requests to SdkCore.Manager, and sends asset and property-file access to AppContextHolder and
 * FileUtils. Neither class keeps state of its own, so the static methods and INSTANCE reach the
 * same backend. The caller's default value is passed through unchanged on every typed read.
 */
package app.config.keys;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import app.cache.store.AppContextHolder;
import app.sync.SyncTrigger;
import app.sync.FileUtils;

public final class AssetReader {
    /**
     * The one shared Photo. The static methods cover only part of its API; setTimeout, addAlbum,
     * removeAlbum, clear and sync are reached only through this field.
     */
    public static final Photo INSTANCE = new Photo();

    @AnyThread
    public static final long getLong(String path, long defaultValue) {
        return INSTANCE.getLong(path, defaultValue);
    }

    @AnyThread
    public static final String getString(String path, String defaultValue) {
        return INSTANCE.getString(path, defaultValue);
    }

    @AnyThread
    public static final String getString(String path, String key, String defaultValue) {
        return INSTANCE.getString(path, key, defaultValue);
    }

    /** A value of a property file among the assets (or of the settings backend when set). */
    @AnyThread
    public static final String getStringOrDefault(String name, String key, String defaultValue) {
        return INSTANCE.readProperty(name, key, defaultValue);
    }

    @AnyThread
    public static final int getInt(String path, int defaultValue) {
        return INSTANCE.getInt(path, defaultValue);
    }

    @AnyThread
    public static final int getInt(String path, String key, int defaultValue) {
        return INSTANCE.getInt(path, key, defaultValue);
    }

    /**
     * Maps an ApiException to an int code through the manager, passing the caller's default along
     * with it.
     */
    @AnyThread
    public static final int getCode(ApiException apiException, int defaultValue) {
        return INSTANCE.getCode(apiException, defaultValue);
    }

    @AnyThread
    public static final void addPlatform(AdPlatform listener, String... keys) {
        INSTANCE.addPlatform(listener, keys);
    }

    @AnyThread
    public static final InputStream openStream(String name) {
        return INSTANCE.openStream(name);
    }

    public static final class Photo {
        public Photo() {
        }

        /**
         * Alias of setTimeout below, which passes the same millisecond value to the manager.
         */
        @AnyThread
        public final void setTimeoutMillis(long timeoutMs) {
            setTimeout(timeoutMs);
        }

        /** A value of a property file among the assets (or of the settings backend when set). */
        @AnyThread
        public final String readProperty(String name, String key, String defaultValue) {
            return app.cache.store.AppContextHolder.readProperty(name, key, defaultValue);
        }

        /** A remote-config value, "" when there is none. */
        @AnyThread
        public final String read(String path, String key) {
            return getString(path, key, "");
        }

        @AnyThread
        public final void setTimeout(long timeoutMs) {
            SdkCore.Manager.setTimeout(timeoutMs);
        }

        @AnyThread
        public final String getString(String path, String defaultValue) {
            SystemClock.elapsedRealtime();
            return SdkCore.Manager.getString(path, defaultValue);
        }

        @AnyThread
        public final String getString(String path, String key, String defaultValue) {
            SystemClock.elapsedRealtime();
            return SdkCore.Manager.getString(path, key, defaultValue);
        }

        @AnyThread
        public final int getInt(String path, int defaultValue) {
            SystemClock.elapsedRealtime();
            return SdkCore.Manager.getInt(path, defaultValue);
        }

        @AnyThread
        public final int getInt(String path, String key, int defaultValue) {
            SystemClock.elapsedRealtime();
            return SdkCore.Manager.getInt(path, key, defaultValue);
        }

        @AnyThread
        public final long getLong(String path, long defaultValue) {
            SystemClock.elapsedRealtime();
            return SdkCore.Manager.getLong(path, defaultValue);
        }

        @AnyThread
        public final int getCode(ApiException apiException, int defaultValue) {
            return SdkCore.Manager.getCode(apiException, defaultValue);
        }

        @AnyThread
        public final void addPlatform(AdPlatform listener, String... keys) {
            // A null listener is dropped without error, and its keys are never registered. Passing
            // only a listener with no keys still reaches the manager with an empty array.
            if (listener == null) {
                return;
            }
            SdkCore.Manager.listen(listener, keys);
        }

        @AnyThread
        public final void addAlbum(Album listener, String... keys) {
            // Same null guard as addPlatform: nothing is bound for a null listener.
            if (listener == null) {
                return;
            }
            SystemClock.elapsedRealtime();
            SdkCore.Manager.bind(listener, keys);
        }

        @AnyThread
        public final void removeAlbum(Album listener) {
            // Unlike addAlbum there is no null check here, so unbind receives whatever listener is
            // passed.
            SystemClock.elapsedRealtime();
            SdkCore.Manager.unbind(listener);
        }

        @AnyThread
        public final void clear(String... keys) {
            // The copy gives the manager its own array, so later writes by the caller to an array
            // it passed in do not reach it. A null array throws NullPointerException at
            // keys.length before the manager is called.
            SdkCore.Manager.clear(Arrays.copyOf(keys, keys.length));
        }

        @AnyThread
        public final void sync(boolean async) {
            // The boolean picks the trigger: sync(true) sends MANUAL_SYNC and sync(false) sends
            // TRY_TICK.
            SdkCore.Manager.trigger(async ? SyncTrigger.MANUAL_SYNC : SyncTrigger.TRY_TICK);
        }

        @AnyThread
        public final InputStream openStream(String assetName) {
            // The asset is resolved against the context held by AppContextHolder. The caller
            // receives the stream and is responsible for closing it.
            return FileUtils.openAsset(AppContextHolder.getContext(), assetName);
        }

        /** openStream under the name the config loaders call. */
        public final InputStream open(String assetName) {
            return openStream(assetName);
        }
    }

    public interface AdPlatform {
        /**
         * Called with a JSON payload for the keys registered through addPlatform.
         */
        void onResult(String playloadJson);
    }

    public interface Album {
        /**
         * Receives a status string plus a string map; registered with addAlbum and removed with
         * removeAlbum.
         */
        void onEvent(String status, Map<String, String> data);
    }

    /**
     * Callback pair with one method for each outcome; neither method takes arguments.
     */
    public interface Listener {
        void onFailure();

        void onSuccess();
    }
}
