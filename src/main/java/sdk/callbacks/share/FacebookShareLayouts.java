package sdk.callbacks.share;

/** The layouts (R.layout) of the Facebook share screen. */
public final class FacebookShareLayouts {
    public static final int aty_fb_share = R.layout.aty_fb_share;

    private FacebookShareLayouts() {
    }
}
