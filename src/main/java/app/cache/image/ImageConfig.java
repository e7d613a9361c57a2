/*
 * Holds one lazily created Config carrying a UrlResolver and a CameraListener, filled in through
 * chained setters after init stores the Context. build only checks that both are set and throws
 * otherwise. getUrlResolver reads through getConfig, which creates an empty Config if init never
 * ran.
 */
package app.cache.image;

import android.content.Context;

import app.cache.image.camera.CameraListener;

public class ImageConfig {
    public static Config config;

    public static class Config {
        public UrlResolver urlResolver;
        public CameraListener cameraListener;

        public Config setUrlResolver(UrlResolver urlResolver) {
            this.urlResolver = urlResolver;
            return this;
        }

        public Config setCameraListener(CameraListener cameraListener) {
            this.cameraListener = cameraListener;
            return this;
        }

        public void build() throws Exception {
            ImageConfig.validate();
        }

    }

    /**
     * Creates the Config only once, but stores the given Context on every call, so a later call
     * replaces the earlier one.
     */
    public static Config init(Context context) {
        if (config == null) {
            synchronized (ImageConfig.class) {
                if (config == null) {
                    config = new Config();
                }
            }
        }
        ContextHolder.setContext(context);

        return config;
    }

    public static void validate() throws Exception {
        if (config == null || config.urlResolver == null || config.cameraListener == null) {
            throw new Exception("config must not be null");
        }
    }

    public static UrlResolver getUrlResolver() {
        return getConfig().urlResolver;
    }

    public static synchronized Config getConfig() {
        if (config == null)
            config = new Config();
        return config;
    }
}
