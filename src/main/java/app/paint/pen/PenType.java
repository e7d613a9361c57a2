/*
 * Six constants; their ordinals run from PEN_NORMAL at 0 to PEN_STAMP at 5.
 */
package app.paint.pen;

/**
 * 钢笔类型
 */
public enum PenType {
    PEN_NORMAL,
    PEN_WATER,
    PEN_CRAYON,
    PEN_COLOR_BIG,
    PEN_ERASER, PEN_STAMP // 印章笔类型
}
