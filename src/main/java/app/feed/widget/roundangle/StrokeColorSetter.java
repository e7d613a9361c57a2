package app.feed.widget.roundangle;

/**
 * 如果需要设置多种状态下stroke颜色，需要实现该接口
 */
public interface StrokeColorSetter {
    /**
     * 用于设置stroke颜色
     *
     * @param color 需要设置的颜色值
     */
    void setStrokeColor(int color);
}
