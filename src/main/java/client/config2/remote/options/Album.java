package client.config2.remote.options;

import app.config.keys.BannerConfig;
import app.cache.store.AccountException;

public class Album {
    public static boolean isLegacyChannel() {
        // 渠道号包含 "016" 时默认值为 1，否则为 0
        return BannerConfig.getInt("jHa0T7J",
                AccountException.getChannelCode().contains("016") ? 1 : 0) != 0;
    }

    public static long getReadTimeoutMs() {
        long sec = BannerConfig.getLong("gGFW28p", 5000L);
        // Values outside 3000–15000 reset to 5000 rather than clamping, so 20000 gives 5000.
        if (sec < 3000L || sec > 15000L) sec = 5000L;
        return sec;
    }

    public static boolean isEnabled() {
        return BannerConfig.getInt("VznRCj", 0) != 0;
    }

    /**
     * Only exactly 1 counts as on, while isEnabled accepts any non-zero value.
     */
    public static boolean isFlagOn() {
        return BannerConfig.getInt("XEg5tv", 0) == 1;
    }

    public static String getLabel(int resId) {
        String resText = AccountException.getContext().getString(resId);
        String result = BannerConfig.getString("TGd10VC", resText);
        // A null or empty remote string falls back to the resource text.
        return result != null && !result.isEmpty() ? result : resText;
    }

    public static int getRetryCount() {
        int result = BannerConfig.getInt("lanbxG7", 3);
        // Values outside 0–10 give 0 retries, not the default 3; for example, 11 gives 0.
        return result < 0 || result > 10 ? 0 : result;
    }

    public static String getAltLabel(int resId) {
        String resText = AccountException.getContext().getString(resId);
        String result = BannerConfig.getString("uGffLfM", resText);
        return result != null && !result.isEmpty() ? result : resText;
    }

    public static boolean isVisible() {
        // Visible by default; any value except 1 hides it.
        return BannerConfig.getInt("VGDBs7p", 1) == 1;
    }

    public static long getConnectTimeoutMs() {
        long sec = BannerConfig.getLong("AGs1Cy7", 5000L);
        if (sec < 3000L || sec > 15000L) sec = 5000L;
        return sec;
    }

    public static String getText(String fallbackText) {
        return BannerConfig.getString("7GuHGt4", fallbackText);
    }
}
