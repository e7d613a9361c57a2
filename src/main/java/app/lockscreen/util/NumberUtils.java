package app.lockscreen.util;

/**
 * Aspect ratios rounded for comparison: LockscreenPreviewAdapter compares a work's width/height with
 * 9:16 to two decimals, so a work a pixel off 9:16 still counts as 9:16.
 */
public final class NumberUtils {
    public static final NumberUtils helper = new NumberUtils();

    private NumberUtils() {
    }

    /** The value rounded half up to two decimals, for example 0.5625 gives 0.56. */
    public final float normalize(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
