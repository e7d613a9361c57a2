/*
 * Keeps one shared Config in a static field, created lazily by either getConfig overload, and lets
 * callers read its camera listener or check that one was set. Config.setListener returns the
 * instance for chaining, and build runs the static check against the shared field, not the
 * instance it is called on.
 */
package app.permission;

import android.content.Context;

import app.cache.image.camera.CameraListener;

public class ConfigHolder {

    public static Config config;

    public static synchronized Config getConfig() {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    public static Config getConfig(Context context) {
        if (config == null) {
            synchronized (ConfigHolder.class) {
                if (config == null) {
                    config = new Config();
                }
            }
        }
        return config;
    }

    public static void validate() throws Exception {
        Config current = config;
        // Fails both when no Config was ever created and when one exists without a listener.
        if (current == null || current.listener == null) {
            throw new Exception("config must not be null");
        }
    }

    public static CameraListener getListener() {
        return getConfig().listener;
    }

    public static class Config {

        public CameraListener listener;

        public Config setListener(CameraListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() throws Exception {
            ConfigHolder.validate();
        }
    }
}
