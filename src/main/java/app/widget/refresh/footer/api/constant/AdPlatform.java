/*
 * Fixed set of ad display kinds, each with a numeric value and visible and critical flags; only
 * TEXT_ONLY is not visible, and only the deprecated wallpaperBitmap is critical.
 */
package app.widget.refresh.footer.api.constant;

public class AdPlatform {

    public static final AdPlatform NORMAL = new AdPlatform(0, true, false);
    @Deprecated
    public static final AdPlatform wallpaperBitmap = new AdPlatform(1, true, true);
    public static final AdPlatform TEXT_ONLY = new AdPlatform(2, false, false);
    public static final AdPlatform IMAGE_ONLY = new AdPlatform(3, true, false);

    public static final AdPlatform MIXED = new AdPlatform(4, true, false);

    /**
     * Ordered by value, so types[v] is the constant whose value is v, for v from 0 to 4.
     */
    public static final AdPlatform[] types = new AdPlatform[]{
            NORMAL,
            wallpaperBitmap,
            TEXT_ONLY,
            IMAGE_ONLY,
            MIXED
    };

    public final int value;

    public final boolean visible;

    public final boolean critical;

    public AdPlatform(int value, boolean visible, boolean critical) {
        this.value = value;
        this.visible = visible;
        this.critical = critical;
    }
}
