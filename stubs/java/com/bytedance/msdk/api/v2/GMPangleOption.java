// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served; ad services are not rebuilt):
// the Pangle network's options.
package com.bytedance.msdk.api.v2;

public final class GMPangleOption {
    public boolean paid;

    public static final class Builder {
        private final GMPangleOption option = new GMPangleOption();

        public Builder setIsPaid(boolean paid) {
            option.paid = paid;
            return this;
        }

        public Builder setTitleBarTheme(int theme) {
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            return this;
        }

        public Builder setNeedClearTaskReset(String... activities) {
            return this;
        }

        public Builder setKeywords(String keywords) {
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... types) {
            return this;
        }

        public GMPangleOption build() {
            return option;
        }
    }
}
