// Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served; ad services are not rebuilt):
// the per-network options of a slot (kept, nothing reads them).
package com.bytedance.msdk.api.v2.slot;

public final class GMAdOptionUtil {
    public static final class Option {
    }

    public static final class OptionBuilder {
        public Option build() {
            return new Option();
        }
    }

    public static OptionBuilder getGMAdSlotGDTOption() {
        return new OptionBuilder();
    }

    public static OptionBuilder getGMAdSlotBaiduOption() {
        return new OptionBuilder();
    }
}
