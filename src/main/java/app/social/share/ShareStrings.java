package app.social.share;

/** The string resources the share handlers name under this holder (fields are R ids). */
public final class ShareStrings {
    public static final int share = R.string.share;

    private ShareStrings() {
    }
}
