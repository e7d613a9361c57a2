package sdk.callbacks.share;

/** The view ids (R.id) of the Facebook share screen. */
public final class FacebookShareViewIds {
    public static final int platform_tv = R.id.platform_tv;

    private FacebookShareViewIds() {
    }
}
