/*
 * Three ad style codes, 0, 1 and 2, held as non-final static ints, with getters that return their
 * current values.
 */
package app.ai.model;

public final class AdStyle {
    public static int STYLE_TWO = 2;
    public static int STYLE_ONE = 1;
    public static int STYLE_NONE = 0;

    public static final int getStyleTwo() {
        return STYLE_TWO;
    }

    public static final int getStyleNone() {
        return STYLE_NONE;
    }

    public static final int getStyleOne() {
        return STYLE_ONE;
    }
}
