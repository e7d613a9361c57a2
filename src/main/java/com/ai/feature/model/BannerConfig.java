package com.ai.feature.model;

/** The app's banner-ad setting for its pages: the emoji create page copies the app switch into it. */
public final class BannerConfig {
    public static boolean enabled;

    private BannerConfig() {
    }
}
