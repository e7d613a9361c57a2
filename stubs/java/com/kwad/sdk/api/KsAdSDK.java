// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served; ad services are not rebuilt): init
// keeps the configuration; no ad is ever loaded.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    public static SdkConfig config;
    public static boolean personalRecommend;
    public static boolean programmaticRecommend;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static void setPersonalRecommend(boolean on) {
        personalRecommend = on;
    }

    public static void setProgrammaticRecommend(boolean on) {
        programmaticRecommend = on;
    }
}
