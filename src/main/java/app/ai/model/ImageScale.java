/*
 * Lists three picture shapes, each with an int code (2, 4, 3) that differs from its ordinal (0, 1,
 * 2).
 */
package app.ai.model;

public enum ImageScale {
    SQUARE(2),      // 正方形
    VERTICAL(4),    // 竖
    LANDSCAPE(3);   // 横

    public final int value;

    ImageScale(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
