// Stand-in for the banner-ad setting of the ad service (not rebuilt): whether banner ads show; the
// emoji create page copies the app's switch into it.
package com.ai.feature.model;

public final class BannerConfig {
    public static boolean enabled;

    private BannerConfig() {
    }
}
