package com.ai.util;

/** The app's own switches: banner ads are off in this app (its pages show no banner). */
public final class AppSwitch {
    public static final boolean bannerEnabled = false;

    private AppSwitch() {
    }
}
