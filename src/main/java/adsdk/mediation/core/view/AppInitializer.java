package adsdk.mediation.core.view;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import ads.view.CacheConfig;

/** Builds the binding of a native ad to a layout (ads.view.CacheConfig). */
public final class AppInitializer {
    public static final class Dispatcher2 {
        private final CacheConfig config = new CacheConfig();

        public Dispatcher2(ViewGroup view) {
            config.view = view;
        }

        public Dispatcher2 setTitleView(int id) {
            config.titleId = id;
            return this;
        }

        public Dispatcher2 setDescView(int id) {
            config.bodyId = id;
            return this;
        }

        public Dispatcher2 setIconView(int id) {
            config.fallbackRes = id;
            return this;
        }

        public Dispatcher2 setMediaView(int id) {
            config.mediaId = id;
            return this;
        }

        public Dispatcher2 setCtaView(int id) {
            config.maxEntries = id;
            return this;
        }

        public Dispatcher2 setChoiceView(int id) {
            config.adChoicesId = id;
            return this;
        }

        public Dispatcher2 setPlayIcon(Bitmap icon) {
            config.placeholder = icon;
            return this;
        }

        public Dispatcher2 setCornerRadius(int radius) {
            config.cornerRadius = radius;
            return this;
        }

        public Dispatcher2 setAutoPlay(boolean autoPlay) {
            config.autoPlay = autoPlay;
            return this;
        }

        public CacheConfig build() {
            return config;
        }
    }
}
