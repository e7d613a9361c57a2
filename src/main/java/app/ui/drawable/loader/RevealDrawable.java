/*
 * Draws a translucent blue circle that grows out from the centre every second, with two bitmaps
 * alternating roughly every 300 ms in a centred square. The constructor decodes both bitmaps, sets
 * the circle's maximum growth and starts the animator. onBoundsChange computes the centre and the
 * largest centred square, then builds clamped shaders from the bitmaps scaled to that square. draw
 * chooses a shader by the useA toggle and fills the square with it, so the images show only after
 * bounds with a positive side.
 */
package app.ui.drawable.loader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import core.fornax.res.R;

/**
 * 扩散的圆圈，中间两张图片交替显示
 *
 */
 public class RevealDrawable extends EffectDrawable {

    public static final int CIRCLE_COLOR = Color.rgb(0, 154, 255);

    public final Bitmap bitmapA, bitmapB;

    /**
     * Static, so constructing any instance overwrites it for all instances.
     */
    public static int maxRadius;

    public int centerX, centerY;

    public long lastSwitchTime;

    public boolean useA;

    public final Paint circlePaint, shaderPaint;

    public BitmapShader shaderA, shaderB;

    public Rect drawRect;

    public RevealDrawable(Context context) {
        bitmapA = BitmapFactory.decodeResource(context.getResources(), R.drawable.gifbutton_blue1);
        bitmapB = BitmapFactory.decodeResource(context.getResources(), R.drawable.gifbutton_blue2);
        maxRadius = DensityUtils.dpToPx(context, 40.0f);
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(CIRCLE_COLOR);
        // Repeat mode stays at the default RESTART, so the circle jumps back to its start each
        // second instead of shrinking.
        animator = ValueAnimator.ofFloat(0, 1f).setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
        animator.start();

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (animator != null && animator.isRunning()) {
            final float animatorFraction = (float) animator.getAnimatedValue();
            // Alpha falls from 26 at fraction 0 to 13 at 1. The circle's radius starts at centerY
            // and adds up to maxRadius on top.
            circlePaint.setAlpha((int) (26 - 13 * animatorFraction));
            //圆圈动画
            canvas.drawCircle(centerX, centerY, animatorFraction * maxRadius + centerY, circlePaint);
            circlePaint.setAlpha(255);
            //每300ms切换中间的图片。

            if (System.currentTimeMillis() - lastSwitchTime > 300) {
                // The toggle is checked only during draw, so a switch happens on the first frame
                // drawn more than 300 ms after the last one.
                useA = !useA;
                lastSwitchTime = System.currentTimeMillis();
            }
            if (useA) {
                shaderPaint.setShader(shaderA);
            } else {
                shaderPaint.setShader(shaderB);
            }
            canvas.drawRect(drawRect, shaderPaint);

        }

    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        drawRect = bounds;
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        // Centre is half the width and height measured from the canvas origin, not from
        // bounds.left or bounds.top.
        this.centerX = width >> 1;
        this.centerY = height >> 1;

        int minWH = Math.min(width, height);
        // Centres the square in the longer dimension. Example: 200×120 bounds give minWH 120,
        // deltaX 40 and deltaY 0, so the square is (40, 0, 160, 120).
        int deltaX = (width - minWH) >> 1;
        int deltaY = (height - minWH) >> 1;
        drawRect = new Rect(deltaX, deltaY, deltaX + minWH, deltaY + minWH);
        // Empty bounds keep the previous shaders, and no bitmap is scaled to a zero size.
        if (minWH <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        // Shifts the shader so the scaled bitmap's corner sits at the square's corner, lining the
        // image up with drawRect.
        matrix.postTranslate(deltaX, deltaY);
        shaderA = new BitmapShader(Bitmap.createScaledBitmap(bitmapA, minWH, minWH, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderB = new BitmapShader(Bitmap.createScaledBitmap(bitmapB, minWH, minWH, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderA.setLocalMatrix(matrix);
        shaderB.setLocalMatrix(matrix);
    }


}
