package sdk.callbacks.share;

/** The strings (R.string) of the Facebook share screen. */
public final class FacebookShareStrings {
    public static final int share_with = R.string.share_with;

    private FacebookShareStrings() {
    }
}
