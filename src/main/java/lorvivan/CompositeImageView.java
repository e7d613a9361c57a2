package lorvivan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image made of two pictures side by side (HomeAdapter's banners that have both a picture URL and
 * a second image): the left half shows one, the right half the other, each cropped to its half.
 */
public class CompositeImageView extends AppCompatImageView {
    private Drawable drawableLeft;
    private Drawable drawableRight;
    private CustomTarget<Drawable> targetLeft;
    private CustomTarget<Drawable> targetRight;

    public CompositeImageView(Context context) {
        super(context);
    }

    public CompositeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompositeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableLeft(@Nullable Drawable drawable) {
        drawableLeft = drawable;
        invalidate();
    }

    public void setDrawableRight(@Nullable Drawable drawable) {
        drawableRight = drawable;
        invalidate();
    }

    /**
     * Loads the left and right pictures (at most width x height each when both are known). visible
     * is the caller's note that the item is on screen; both halves load either way.
     */
    public void loadImages(String leftUrl, String rightUrl, int width, int height, boolean visible) {
        load(leftUrl, width, height, true);
        load(rightUrl, width, height, false);
    }

    private void load(String url, int width, int height, boolean left) {
        RequestBuilder<Drawable> request = Glide.with(this).load(url).centerCrop();
        if (width > 0 && height > 0) {
            request = request.override(width / 2, height);
        }
        CustomTarget<Drawable> previous = left ? targetLeft : targetRight;
        if (previous != null) {
            Glide.with(this).clear(previous);
        }
        CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (left) {
                    setDrawableLeft(resource);
                } else {
                    setDrawableRight(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (left) {
                    setDrawableLeft(placeholder);
                } else {
                    setDrawableRight(placeholder);
                }
            }
        };
        if (left) {
            targetLeft = target;
        } else {
            targetRight = target;
        }
        request.into(target);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int half = getWidth() / 2;
        drawHalf(canvas, drawableLeft, 0, half);
        drawHalf(canvas, drawableRight, half, getWidth());
    }

    private void drawHalf(Canvas canvas, Drawable drawable, int left, int right) {
        if (drawable != null) {
            drawable.setBounds(left, 0, right, getHeight());
            drawable.draw(canvas);
        }
    }
}
