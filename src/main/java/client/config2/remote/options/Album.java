/*
 * Static getters read remote options from AssetReader by fixed keys, each with a built-in default.
 * Some clamp out-of-range numbers or fall back when a stored string is empty, and the label
 * getters default to an Android string resource.
 */
package client.config2.remote.options;

import app.config.keys.AssetReader;
import app.cache.store.AppContextHolder;

public class Album {
    public static boolean isLegacyChannel() {
        // 渠道号包含 "016" 时默认值为 1，否则为 0
        return AssetReader.getInt("jHa0T7J",
                AppContextHolder.getChannelId().contains("016") ? 1 : 0) != 0;
    }

    public static long getReadTimeoutMs() {
        long sec = AssetReader.getLong("gGFW28p", 5000L);
        // Anything outside 3000–15000 resets to 5000, so 20000 becomes 5000 while 3000 and 15000
        // pass unchanged.
        if (sec < 3000L || sec > 15000L) sec = 5000L;
        return sec;
    }

    public static boolean isEnabled() {
        return AssetReader.getInt("VznRCj", 0) != 0;
    }

    public static boolean isFlagOn() {
        // Only exactly 1 counts as on, whereas isEnabled accepts any nonzero value.
        return AssetReader.getInt("XEg5tv", 0) == 1;
    }

    public static String getLabel(int resId) {
        String resText = AppContextHolder.getContext().getString(resId);
        String result = AssetReader.getString("TGd10VC", resText);
        // An empty stored string also falls back to the resource text.
        return result != null && !result.isEmpty() ? result : resText;
    }

    public static int getRetryCount() {
        int result = AssetReader.getInt("lanbxG7", 3);
        // Out-of-range values yield 0 rather than the default 3, so 11 or -1 means no retries.
        return result < 0 || result > 10 ? 0 : result;
    }

    public static String getAltLabel(int resId) {
        String resText = AppContextHolder.getContext().getString(resId);
        String result = AssetReader.getString("uGffLfM", resText);
        return result != null && !result.isEmpty() ? result : resText;
    }

    public static boolean isVisible() {
        return AssetReader.getInt("VGDBs7p", 1) == 1;
    }

    public static long getConnectTimeoutMs() {
        long sec = AssetReader.getLong("AGs1Cy7", 5000L);
        if (sec < 3000L || sec > 15000L) sec = 5000L;
        return sec;
    }

    public static String getText(String fallbackText) {
        return AssetReader.getString("7GuHGt4", fallbackText);
    }
}
