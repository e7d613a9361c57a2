/*
 * Base for animator-driven drawables. A subclass creates and starts the animator with this as its
 * update listener, so each frame calls invalidateSelf and redraws. stopAnimator cancels and
 * detaches it. Alpha and colour-filter calls are ignored, and opacity is reported as transparent.
 */
package app.ui.drawable.loader;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Loader 应该实现的抽象类，子类启动动画，这里负责停止。
 */
public abstract class EffectDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;

    /**
     * 不支持设置透明度和 color filter
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isProjected() {
        return true;
    }

    /**
     * 不手动调invalidate,只让animator的update去做这件事
     *
     * @param animation
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }

    /** stopAnimator under the name the effect button calls. */
    public void stop() {
        stopAnimator();
    }

    public void stopAnimator() {
        // Cancels, drops all listeners and nulls the field, so subclass draw checks fail and
        // nothing more is drawn; a second call does nothing.
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }


}
