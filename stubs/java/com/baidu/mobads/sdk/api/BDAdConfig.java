// Stand-in for the Baidu ad SDK (com.baidu.mobads, not served; ad services are not rebuilt): init
// keeps the app id; no ad is ever loaded.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public final class BDAdConfig {
    public static String initialisedAppsid;

    public final String appsid;

    BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        initialisedAppsid = appsid;
    }

    public static final class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
