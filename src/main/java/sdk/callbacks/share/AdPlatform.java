package sdk.callbacks.share;

/** The view ids (R.id) of the Facebook share screen. */
public final class AdPlatform {
    public static final int platform_tv = R.id.platform_tv;

    private AdPlatform() {
    }
}
