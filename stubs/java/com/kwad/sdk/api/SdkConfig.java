// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): its configuration.
package com.kwad.sdk.api;

public final class SdkConfig {
    public String appId;
    public String appName;

    public static final class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
