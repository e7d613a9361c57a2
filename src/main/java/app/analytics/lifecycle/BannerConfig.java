package app.analytics.lifecycle;

/**
 * The analytics SDK's remote switches (the batcher holds its sends while its switch is on). They
 * come with the SDK's remote configuration, which this app has none of: every switch is off.
 */
public final class BannerConfig {
    public static boolean isEnabled(String key) {
        return false;
    }
}
