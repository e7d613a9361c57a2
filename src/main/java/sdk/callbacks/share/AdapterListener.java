package sdk.callbacks.share;

/** The strings (R.string) of the Facebook share screen. */
public final class AdapterListener {
    public static final int share_with = R.string.share_with;

    private AdapterListener() {
    }
}
