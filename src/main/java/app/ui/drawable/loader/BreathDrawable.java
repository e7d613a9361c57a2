/*
 * Draws a filled rounded rectangle that grows and shrinks on an infinitely reversing 0→1 animator,
 * plus a fading, larger outline pass while it grows. onBoundsChange stores the size and the extra
 * width and height the scale factors allow. draw inflates the box by the animated fraction of that
 * extra. The constructor starts the animator, and each update invalidates through EffectDrawable.
 */
package app.ui.drawable.loader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * 自定义Loader 圆角RoundRect，通过draw 不同的大小实现放大缩小 ,
 */
public class BreathDrawable extends EffectDrawable {

    public final Paint paint;

    public final float widthScale, heightScale;

    public float width, height;
    public float drawWidth, drawHeight;
    public final int radius;
    /**
     * 控制轮廓消失
     */
    public float lastValue;

    /**
     * @param widthScale  宽度放大比例，小于1时取1.1
     * @param heightScale 高度放大比例，小于1时取1.2
     * @param color
     * @param radius
     * @param duration
     */
    public BreathDrawable(float widthScale, float heightScale, final int color, final int radius, final int duration) {
        // Stored as the extra fraction beyond 1: 1.5 becomes 0.5, and anything below 1 becomes 0.1
        // (1.1 − 1).
        this.widthScale = (widthScale < 1 ? 1.1f : widthScale) - 1;
        this.heightScale = (heightScale < 1 ? 1.2f : heightScale) - 1;
        this.radius = radius;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);

        animator = ValueAnimator
                .ofFloat(0, 1f).setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(this);
        animator.start();

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Draws nothing once stopAnimator has nulled the animator or it has stopped running.
        if (animator != null && animator.isRunning()) {
            final float animatorFraction = (float) animator.getAnimatedValue();

            final float w = drawWidth * animatorFraction;
            final float h = drawHeight * animatorFraction;

            // Grows equally on both sides of the 0..width box relative to the canvas origin.
            // Example: width 100 and widthScale 0.5 give drawWidth 50; at fraction 0.4, w is 20,
            // so the rectangle spans −10 to 110.
            final float left = -w / 2f;
            final float top = -h / 2f;
            // Reset each frame because the outer pass below lowers the alpha.
            paint.setAlpha(255);
            canvas.drawRoundRect(left, top, left + w + width, top + h + height, radius,
                    radius, paint);
            // True only while the fraction rises, the forward half of the REVERSE cycle. The outer
            // rectangle inflates four times as much, and its alpha falls from 255 at 0 to 0 at 1.
            if (animatorFraction > lastValue) {
                float alpha = 255 - 255f * animatorFraction;
                paint.setAlpha((int) alpha);
                final float w2 = w * 4, h2 = h * 4;
                final float left2 = -w2 / 2f, top2 = -h2 / 2f;
                canvas.drawRoundRect(left2, top2, left2 + w2 + width, top2 + h2 + height,
                        radius, radius, paint);

            }
            lastValue = animatorFraction;
        }

    }

    @Override
    public void onBoundsChange(Rect bounds) {

        super.onBoundsChange(bounds);
        width = bounds.right - bounds.left;
        height = bounds.bottom - bounds.top;
        drawWidth = width * widthScale;
        drawHeight = height * heightScale;

    }

}
