package org.telbetec.utility.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.drawable.loader.BreathDrawable;
import app.ui.drawable.loader.EffectConfig;
import app.ui.drawable.loader.DensityUtils;
import app.ui.drawable.loader.RevealDrawable;
import app.ui.drawable.loader.EffectDrawable;
import base.ui.res.R;

/**
 * Text view that shows the effect chosen by EffectConfig.getType(adType). Type 1 draws a ripple in
 * onDraw. Types 2 and 3 replace the view's background.
 */
public class AnimationEffectButton extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {

    public boolean autoRunning = false;
    public Paint paint;
    public int maxRadius;
    public int centerX;
    public int centerY;

    public ValueAnimator animator;

    public int rippleColor;
    // 特效类型：1 为波纹，2 为呼吸背景，3 为 RevealDrawable 背景
    public int effectType = 3;
    public EffectDrawable background;
    public float scaleXMultiple;
    public float scaleYMultiple;
    public int breathColor;
    public int breathRadius;
    public int animationDuration;
    public int adType;
    public String currentKey;

    public AnimationEffectButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationEffectButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        postInvalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // currentKey is null until applyKey accepts a key, and applyKey returns at once on an
        // empty key.
        applyKey(currentKey);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopEffect();

        // Because autoRunning is now false, the next applyKey with the same key is not skipped. It
        // rebuilds the paint, animator and background.
        this.background = null;
        this.animator = null;
        this.paint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ripple is drawn only while running. Types 2 and 3 animate through their background
        // drawable.
        if (autoRunning && effectType == 1) {
            drawPulse(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Every measure pass rebuilds the animator and restarts it if running.
        if (effectType == 1) {
            updateCircle(width, height);
        }
    }

    public void applyKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // 做个判断，避免重复刷新
        if (key.equals(currentKey) && autoRunning) {
            return;
        }

        // currentKey and effectType are updated before the host checks, so a rejected key is still
        // remembered.
        currentKey = key;

        // 获取当前广告类型对应的特效类型
        effectType = EffectConfig.getType(adType);
        String[] linkHosts = EffectConfig.getItems(adType);
        // A null list means no filtering. An empty list rejects every key. Otherwise the key must
        // appear in the list.
        if (linkHosts != null) {
            if (linkHosts.length == 0) {
                return;
            }
            boolean isHostHasAdCapability = false;
            for (String linkHost : linkHosts) {
                if (linkHost.equals(key)) {
                    isHostHasAdCapability = true;
                    break;
                }
            }

            if (!isHostHasAdCapability) {
                return;
            }

        }
        if (effectType > 0) {
            autoRunning = true;
            switch (effectType) {
                case 1:
                    if (paint == null) {
                        initPaint(rippleColor);
                    }
                    // Before the first measure the size is 0 and updateCircle returns. onMeasure
                    // sets up the circle later.
                    updateCircle(getMeasuredWidth(), getMeasuredHeight());
                    break;
                case 2:
                    background = new BreathDrawable(scaleXMultiple, scaleYMultiple, breathColor,
                            breathRadius, animationDuration);
                    setBackground(background);
                    break;
                case 3:
                    // 尺寸处理
                    int size = DensityUtils.toPx(getContext(), 112.0F);
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = size;
                    layoutParams.height = size;
                    setLayoutParams(layoutParams);
                    // 更新背景
                    background = new RevealDrawable(getContext());
                    setBackground(background);
                    break;
                default:
                    break;
            }
            postInvalidate();
        }
    }

    public void stopEffect() {
        autoRunning = false;
        if (background != null) {
            background.stop();
        }
        if (animator != null) {
            // Listeners are removed before cancel so no further update reaches onAnimationUpdate.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        postInvalidate();
    }

    public final void initPaint(int rippleColor) {
        // 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(rippleColor);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {

        setHorizontallyScrolling(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimationEffectButton);
        rippleColor = ta.getColor(R.styleable.AnimationEffectButton_hulk_EffectButtonRippleColor, Color.WHITE);
        autoRunning = ta.getBoolean(R.styleable.AnimationEffectButton_hulk_EffectButtonEffectAutoRunning, false);
        animationDuration = ta.getInteger(R.styleable.AnimationEffectButton_hulk_EffectButtonAnimationDuration, 700);
        scaleXMultiple = ta.getFloat(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleXMultiple, 1.1F);
        scaleYMultiple = ta.getFloat(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleYMultiple, 1.2F);
        // The fallback breath colour comes from the view's own background. getColor and
        // getCornerRadius on GradientDrawable are only read on API 24 and above.
        int defaultColor = Color.rgb(255, 140, 0);
        int defaultRadius = 0;
        if (getBackground() instanceof ColorDrawable) {
            defaultColor = ((ColorDrawable) getBackground()).getColor();
        } else if (getBackground() instanceof GradientDrawable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ColorStateList color = ((GradientDrawable) getBackground()).getColor();
                if (color != null) {
                    defaultColor = color.getDefaultColor();
                }
                defaultRadius = (int) ((GradientDrawable) getBackground()).getCornerRadius();
            }
        }

        breathColor = ta.getColor(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableColor, defaultColor);
        breathRadius = ta.getDimensionPixelOffset(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableRadius, defaultRadius);
        adType = ta.getInt(R.styleable.AnimationEffectButton_hulk_EffectButtonADType, 0);
        ta.recycle();

        effectType = EffectConfig.getType(adType);

        // The XML auto-run flag takes effect only when the ad type maps to an effect above 0.
        if (autoRunning && effectType > 0) {
            autoRunning = true;
        } else {
            autoRunning = false;
        }

        if (autoRunning) {
            switch (effectType) {
                case 1:
                    initPaint(rippleColor);
                    break;
                case 2:
                    background = new BreathDrawable(scaleXMultiple, scaleYMultiple, breathColor, breathRadius, animationDuration);
                    setBackground(background);
                    break;
                case 3:
                    background = new RevealDrawable(getContext());
                    setBackground(background);
                    break;
                default:
                    break;
            }
        }


    }

    public final void initAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }

        // Replaces any earlier animator. Each cycle runs 0 to maxRadius over 1000 ms and repeats
        // forever. It is not started here.
        animator = ValueAnimator.ofInt(0, maxRadius);
        animator.getAnimatedValue();
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addUpdateListener(this);
    }

    public final void drawPulse(Canvas canvas) {
        if (paint == null) {
            return;
        }
        if (animator == null) {
            return;
        }
        if (maxRadius <= 0) {
            return;
        }
        int radius = (int) animator.getAnimatedValue();
        // Alpha fades as the circle grows. With maxRadius 100 and radius 50, the alpha is 255 -
        // 12750 / 100 = 128.
        paint.setAlpha(255 - radius * 255 / maxRadius);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * A zero width or height is skipped. For example, 300 x 120 gives maxRadius 150 and centre
     * (150, 60).
     */
    public final void updateCircle(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        // 取宽高中较大值的一半作为圆形动画的最大半径
        maxRadius = Math.max(width, height) >> 1;
        // 视图的中心点位置
        centerX = width >> 1;
        centerY = height >> 1;
        initAnimator();
        // The animator is only started while the effect is running. Otherwise it waits for a later
        // call.
        if (autoRunning) {
            animator.cancel();
            animator.start();
        }
    }
}
