// Stand-in for the ad service's app switches (not rebuilt): banner ads are off.
package com.ai.util;

public final class AppSwitch {
    public static final boolean bannerEnabled = false;

    private AppSwitch() {
    }
}
