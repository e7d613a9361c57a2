/*
 * Fills its area with a colour, either as a rounded rectangle over the offset-adjusted bounds or
 * across the whole canvas. It can draw an optional wrapped drawable centred on top. The paint is
 * created lazily, by ensurePaint, only once a positive offset is set. setColor keeps the colour in
 * a field so a paint created later still gets it.
 */
package app.drawable.shadow.fill;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class RoundRectColorDrawable extends OffsetDrawable {
    public final Drawable wrappedDrawable;
    /**
     * When positive, these replace the wrapped drawable's intrinsic size for centring.
     */
    public int wrapWidth;
    public int wrapHeight;
    public Paint paint;

    @ColorInt
    public int color;

    public RoundRectColorDrawable(@ColorInt int backColor) {
        this(null, backColor);
    }

    public RoundRectColorDrawable(Drawable wrappedDrawable, @ColorInt int backColor) {
        this.wrappedDrawable = wrappedDrawable;
        setColor(backColor);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Alpha and colour filters are ignored, so the colour is always drawn as given.
        return PixelFormat.OPAQUE;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if(offset > 0){
            // The offset doubles as the corner radius. The paint is never null here, because
            // offset only becomes positive through ensurePaint, which creates it.
            canvas.drawRoundRect(this.bounds,offset,offset,paint);
        }else {
            // With no offset, the colour fills the whole clip area and not just the bounds.
            canvas.drawColor(color);
        }

        if (wrappedDrawable != null) {
            wrappedDrawable.draw(canvas);
        }
    }

    @Override
    public OffsetDrawable setOffset(int offset, int side) {
        // Sending the call through ensurePaint means a positive offset always comes with a paint.
        ensurePaint(offset, side);
        return this;
    }

    @Override
    public void onBoundsChange(Rect b) {
        super.onBoundsChange(b);
        if (wrappedDrawable != null) {
            int width = wrapWidth > 0 ? wrapWidth : wrappedDrawable.getIntrinsicWidth();
            int height = wrapHeight > 0 ? wrapHeight : wrappedDrawable.getIntrinsicHeight();
            int bw = b.width();
            int bh = b.height();
            int wl = 0;
            int wt = 0;
            // The wrapped drawable is centred only when it is smaller in both dimensions;
            // otherwise its bounds are left as they were. For 100x60 bounds and a 40x20 drawable,
            // wl is 30 and wt is 20, giving (30,20,70,40) relative to the bounds.
            if (width < bw && height < bh) {
                // draw size < bounds size
                wl = (bw - width) / 2;
                wt = (bh - height) / 2;
                wrappedDrawable.setBounds(b.left + wl, b.top + wt, b.right - wl, b.bottom - wt);
            }
        }
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        if (this.paint != null) {
            // Before ensurePaint runs, only the field is updated, and a paint created later reads
            // it.
            this.paint.setColor(color);
        }
        invalidateSelf();
    }

    /***
     * Sets the offset and creates the anti-aliased paint when a positive offset is given.
     * @param offset in pixels
     * @param side edge to extend, see {@link OffsetDrawable#side}
     * @return this drawable
     */
    public RoundRectColorDrawable ensurePaint(int offset, int side) {
        super.setOffset(offset, side);
        if (this.paint == null && offset > 0) {
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(color);
        }
        return this;
    }

}
