/*
 * Draws a soft drop shadow around a wrapped drawable, which is inset inside this drawable's bounds
 * so the shadow fits around it. A bounds change only sets dirty. The next draw then calls
 * updateBounds, which insets the content rectangle, resizes the wrapped drawable and rebuilds the
 * corner path and both gradient shaders. drawShadow then paints the four corners and the edge
 * bands, and the wrapped drawable is drawn on top. setShadowSize and the constructor share the
 * dirty flag with draw, so the path is always built before drawShadow first uses it.
 */
package app.drawable.shadow.fill;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

import common.Album.gallery.Decryptor;

public class AdPlatform extends DrawableWrapperCompat {
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final RectF contentBounds;

    public float cornerRadius;
    public float maxShadowSize;
    public float shadowSize;
    public float shadowOffset;

    public boolean dirty = true;
    public boolean addPaddingForCorners = true;

    /**
     * Used to size the part of a rounded corner that sticks out past the 45 degree point, (1 - cos
     * 45) times the radius, which is about 0.293 of the radius.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45));
    public boolean clamped = false;




    /**
     * ARGB black at falling alpha levels: these are the stops of the shadow gradient, from darkest
     * next to the content to fully transparent at the outer edge.
     */
    public final int startColor = 0x44000000;
    public final int midColor = 0x14000000;
    public final int endColor = 0x00000000;
    public Path cornerPath;

    public AdPlatform(Resources resources, Drawable sharedDrawable, float radius, float shadowSize, float maxShadowSize) {
        super(sharedDrawable);
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        // The radius is rounded to a whole pixel, so a radius of 7.6 is stored as 8.
        cornerRadius = (float) Math.round(radius);

        contentBounds = new RectF();
        edgePaint = new Paint(cornerPaint);
        // The edge paint copies the corner paint's flags and style but turns anti-aliasing off.
        edgePaint.setAntiAlias(false);
        // Both size fields start at 0, so any non-zero size gets past the unchanged check in
        // setShadowSize. If both sizes round to 0, it returns early, shadowOffset stays 0 and
        // dirty is still true from its initializer.
        setShadowSize(shadowSize, maxShadowSize);
    }

    /**
     * Rounds the value to an even integer.
     */
    public static int roundToEven(float value) {
        int i = Math.round(value);
        // Positive odd values drop to the even number below, so 5.4 rounds to 5 and then becomes
        // 4, while 6.6 rounds to 7 and becomes 6.
        return i % 2 == 1 ? i - 1 : i;
    }

    public static float horizontalOffset(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        // With maxShadowSize 8 and radius 10 this gives 8 + 0.293 * 10, about 10.93, which
        // getPadding rounds up to 11.
        float offset = addPaddingForCorners ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius) : maxShadowSize;
        return offset;
    }

    public static float verticalOffset(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        // The vertical reach is 1.5 times the horizontal one. For max 8 and radius 10 it is 12 +
        // 2.93, about 14.93, which getPadding rounds up to 15.
        float offset = maxShadowSize * 1.5f;
        return addPaddingForCorners ? (float) (offset + (1 - COS_45) * cornerRadius) : offset;
    }


    @Override
    public void draw(Canvas canvas) {
        // Layout is rebuilt lazily here, so the corner path exists before drawShadow first uses
        // it.
        if (dirty) {
            updateBounds(this.getBounds());
            dirty = false;
        }
        drawShadow(canvas);
        super.draw(canvas);
    }

    @Override
    public int getOpacity() {
        // The shadow is partly transparent, so this drawable is reported as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        int vOffset = (int) Math.ceil(verticalOffset(maxShadowSize, cornerRadius, addPaddingForCorners));
        int hOffset = (int) Math.ceil(horizontalOffset(maxShadowSize, cornerRadius, addPaddingForCorners));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Recomputing is left to the next draw, where updateBounds also gives the wrapped drawable
        // its inset bounds.
        dirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        if (cornerPaint != null)
            cornerPaint.setAlpha(alpha);
        if (edgePaint != null)
            edgePaint.setAlpha(alpha);
    }

    public final void updateBounds(Rect bounds) {
        float hOffset = maxShadowSize;
        float vOffset = 1.5f * maxShadowSize;
        // The inset uses only maxShadowSize, with no corner padding. For bounds (0,0,200,100) and
        // max 8 the content becomes (8,12,192,88).
        contentBounds.set(bounds.left + hOffset, bounds.top + vOffset, bounds.right - hOffset, bounds.bottom - vOffset);

        Drawable wrappedDrawable = this.getDrawable();
        wrappedDrawable.setBounds((int) contentBounds.left, (int) contentBounds.top, (int) contentBounds.right, (int) contentBounds.bottom);

        buildShapeAndShader();
    }

    public void setShadowSize(float shadowSize, float maxShadowSize) {
        // Rejects any negative size before rounding.
        if (shadowSize < 0F || maxShadowSize < 0F) {
            throw new IllegalArgumentException(Decryptor.decode("CARPNAEIDhkmBQAOViJNEgNDMA=="));
        }
        shadowSize = roundToEven(shadowSize);
        maxShadowSize = roundToEven(maxShadowSize);
        // The shadow can never be larger than its maximum; clamped records that this happened at
        // least once.
        if (shadowSize > maxShadowSize) {
            shadowSize = maxShadowSize;
            if (!clamped) {
                clamped = true;
            }
        }
        if (this.shadowSize == shadowSize && this.maxShadowSize == maxShadowSize) {
            return;
        }

        this.shadowSize = shadowSize;
        this.maxShadowSize = maxShadowSize;
        // The drawn shadow band is 1.5 times the shadow size, so a size of 4 gives an offset of 6.
        shadowOffset = Math.round(shadowSize * 1.5f);

        dirty = true;
        invalidateSelf();
    }


    public final void drawShadow(Canvas canvas) {
        float edgeShadowTop = -cornerRadius - shadowOffset;
        float inset = cornerRadius;
        float contentRectWidth = contentBounds.width() - (inset * 2.0f);
        float contentRectHeight = contentBounds.height() - (inset * 2.0f);

        // Is the top bar beyond the corners wide enough to draw a background rect?
        final boolean drawHorizontalEdges = contentRectWidth>0;
        final boolean drawVerticalEdges = contentRectHeight>0;

        // These factors shrink each corner shape around its arc centre. With radius 10 and size 4,
        // left is 10/12 (about 0.83) and top is 10/13 (about 0.77). The bottom factor always works
        // out to radius/radius, which is 1.
        float cornerStartRatioLeft = cornerRadius / (shadowSize - (shadowSize * 0.5f) + cornerRadius);
        float cornerStartRatioTop = cornerRadius / (shadowSize - (shadowSize * 0.25f) + cornerRadius);
        float cornerStartRatioBottom = cornerRadius / (shadowSize - (shadowSize * 1.0f) + cornerRadius);

        // LT
        int saved = canvas.save();
        // Each corner is translated to its inner arc centre and rotated from the top-left quarter
        // shape: 180 degrees for bottom-right, 270 for bottom-left and 90 for top-right.
        canvas.translate(contentBounds.left + inset, contentBounds.top + inset);
        canvas.scale(cornerStartRatioLeft, cornerStartRatioTop);
        canvas.drawPath(cornerPath, cornerPaint);
        if (drawHorizontalEdges) {
            // The horizontal scale is undone so the edge band keeps its full length, the content
            // width minus two radii. It is drawn in the band of thickness shadowOffset just
            // outside the content.
            canvas.scale(1f / cornerStartRatioLeft, 1f);
            canvas.drawRect(0, edgeShadowTop, contentBounds.width() - (inset * 2), -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(saved);

        // RB
        saved = canvas.save();
        canvas.translate(contentBounds.right - inset, contentBounds.bottom - inset);
        canvas.scale(cornerStartRatioLeft, cornerStartRatioBottom);
        canvas.rotate(180f);
        canvas.drawPath(cornerPath, cornerPaint);
        if (drawHorizontalEdges) {
            canvas.scale(1f / cornerStartRatioLeft, 1f);
            // The bottom band's inner side goes to -cornerRadius + shadowOffset, so it reaches
            // shadowOffset past the usual band edge.
            canvas.drawRect(0, edgeShadowTop, contentBounds.width() - (inset * 2), -cornerRadius + shadowOffset, edgePaint);
        }
        canvas.restoreToCount(saved);

        // LB
        saved = canvas.save();
        canvas.translate(contentBounds.left + inset, contentBounds.bottom - inset);
        canvas.scale(cornerStartRatioLeft, cornerStartRatioBottom);
        canvas.rotate(270f);
        canvas.drawPath(cornerPath, cornerPaint);
        if (drawVerticalEdges) {
            // After the rotation the band's length runs along the content height minus two radii.
            canvas.scale(1f / cornerStartRatioBottom, 1f);
            canvas.drawRect(0, edgeShadowTop, contentBounds.height() - (inset * 2), -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(saved);

        // RT
        saved = canvas.save();
        canvas.translate(contentBounds.right - inset, contentBounds.top + inset);
        canvas.scale(cornerStartRatioLeft, cornerStartRatioTop);
        canvas.rotate(90f);
        canvas.drawPath(cornerPath, cornerPaint);
        if (drawVerticalEdges) {
            canvas.scale(1f / cornerStartRatioTop, 1f);
            canvas.drawRect(0, edgeShadowTop, contentBounds.height() - (inset * 2), -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(saved);
    }



    public final void buildShapeAndShader() {
        final float cornerRadius = this.cornerRadius;
        // innerBounds is the circle of the content's corner arc. outerBounds is the same circle
        // grown by shadowOffset on every side.
        RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-shadowOffset, -shadowOffset);
        if (cornerPath == null) {
            cornerPath = new Path();
        } else {
            cornerPath.reset();
        }
        // The path is a quarter ring in the top-left quadrant: it runs along the outer arc from
        // 180 to 270 degrees, then back along the inner arc.
        cornerPath.setFillType(Path.FillType.EVEN_ODD);
        cornerPath.moveTo(-this.cornerRadius, 0);
        cornerPath.rLineTo(-shadowOffset, 0);
        cornerPath.arcTo(outerBounds, 180f, 90f, false);
        cornerPath.arcTo(innerBounds, 270f, -90f, false);
        cornerPath.close();
        // The outer radius, cornerRadius + shadowOffset.
        float startRatio = -outerBounds.top;

        if (startRatio > 0f) {
            // The radial gradient is clear up to the inner radius, then fades from startColor to
            // endColor across the ring. With radius 10 and offset 6 the stops are 0, 0.625, 0.8125
            // and 1.
            float cornertRatio = this.cornerRadius / startRatio;
            cornerPaint.setShader(new RadialGradient(0, 0, startRatio, new int[]{0, startColor, midColor, endColor}, new float[]{0f, cornertRatio,
                    cornertRatio + (1f - cornertRatio) / 2, 1f}, Shader.TileMode.CLAMP));
        }

        // The edge gradient runs from the content edge at y = -cornerRadius out to the outer edge,
        // matching the ring's fade.
        edgePaint.setShader(new LinearGradient(0, innerBounds.top, 0, (outerBounds.top), new int[]{startColor, midColor, endColor}, new
                float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
        edgePaint.setAntiAlias(false);
    }


}
