/*
 * A custom view delegates to this helper to clip its content to rounded corners or a circle and to
 * draw an optional stroke along that outline. init reads the RoundAngleAttrs styled attributes and
 * creates the rect, path, region and paint, so it must run before any other method. onSizeChanged
 * records the view size and rebuilds the outline path and clipRegion through updatePath. draw then
 * uses that path with Porter-Duff modes, which erase or keep pixels already on the canvas.
 * updateStrokeColor picks the stroke colour for the view's current state and hands it back through
 * StrokeColorSetter.
 */
package app.feed.widget.roundangle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import app.feed.widget.Styleable;

import java.util.ArrayList;

public class AccountException {
    /**
     * Corner radii stored as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, which is the layout Path.addRoundRect expects.
     */
    public float[] radii = new float[8];
    public boolean roundAsCircle = false;
    /**
     * Region covering the outline path within the padded bounds; updatePath rebuilds it.
     */
    public Region clipRegion;

    public RectF rect;
    public Path path;
    public Paint paint;

    public boolean clipBackground;

    public ColorStateList strokeColors;
    public int strokeColor;
    public int strokeWidth;
    /**
     * Colour used when no state matches: the default colour of strokeColors, or white when the
     * attribute is absent.
     */
    public int defaultStrokeColor;

    public Listener listener;
    public boolean checked;

    public AccountException() {
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.RoundAngleAttrs);
        roundAsCircle = ta.getBoolean(Styleable.RoundAngleAttrs_round_as_circle, false);

        strokeColors = ta.getColorStateList(Styleable.RoundAngleAttrs_stroke_color);
        if (null == strokeColors) {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        } else {
            strokeColor = strokeColors.getDefaultColor();
            defaultStrokeColor = strokeColors.getDefaultColor();
        }
        strokeWidth = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_stroke_width, 0);

        clipBackground = ta.getBoolean(Styleable.RoundAngleAttrs_clip_background, false);
        int roundCorner = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_round_corner, 0);
        // Each corner falls back to round_corner, so that one attribute rounds all four corners
        // and the per-corner attributes override it.
        int roundCornerTopLeft = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_round_corner_top_left, roundCorner);
        int roundCornerTopRight = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_round_corner_top_right, roundCorner);
        int roundCornerBottomRight = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_round_corner_bottom_right, roundCorner);
        int roundCornerBottomLeft = ta.getDimensionPixelSize(Styleable.RoundAngleAttrs_round_corner_bottom_left, roundCorner);
        ta.recycle();

        radii[0] = radii[1] = roundCornerTopLeft;
        radii[2] = radii[3] = roundCornerTopRight;
        radii[4] = radii[5] = roundCornerBottomRight;
        radii[6] = radii[7] = roundCornerBottomLeft;

        rect = new RectF();
        path = new Path();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public void onSizeChanged(View view, int width, int height) {
        // Must come before updatePath, which reads the size back from rect.
        rect.set(0f, 0f, width, height);
        updatePath(view);
    }

    public void updatePath(View view) {
        int width = (int) rect.width();
        int height = (int) rect.height();
        // The clip area is the view bounds inset by the padding, so the padding lies outside the
        // rounded shape.
        RectF clipRect = new RectF();
        clipRect.left = view.getPaddingLeft();
        clipRect.top = view.getPaddingTop();
        clipRect.right = width - view.getPaddingRight();
        clipRect.bottom = height - view.getPaddingBottom();

        path.reset();
        if (roundAsCircle) {
            PointF center = new PointF(width / 2, height / 2);
            // The radius is half the smaller side of the padded area; a 100 by 60 view with no
            // padding gives radius 30, centred at 50,30.
            float radius = clipRect.width() >= clipRect.height() ? clipRect.height() / 2 : clipRect.width() / 2;

            if (Build.VERSION.SDK_INT <= 27) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                // These moveTo calls add the view's top-left and bottom-right corners to the path
                // without drawing any segment.
                path.moveTo(0, 0);
                path.moveTo(width, height);
            } else {
                float startY = center.y - radius;
                path.moveTo(clipRect.left, startY);
                // startY + radius equals center.y, so this circle has the same centre as in the
                // other branch; the moveTo only starts a new contour at the top.
                path.addCircle(center.x, startY + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(clipRect, radii, Path.Direction.CW);
        }

        Region clipRegionBound = new Region((int) clipRect.left, (int) clipRect.top, (int) clipRect.right, (int) clipRect.bottom);
        // Region.setPath intersects the outline path with the padded bounds.
        clipRegion.setPath(path, clipRegionBound);
    }

    public void draw(Canvas canvas) {
        if (strokeWidth > 0) {
            // The stroke straddles the path, so this first erases a band twice strokeWidth wide
            // and then paints strokeColor into it. The clipping step below clears the outer half,
            // which leaves strokeWidth of stroke visible inside the outline.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        // The fill colour does not matter here, because DST_IN and DST_OUT use only the source
        // alpha.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        if (Build.VERSION.SDK_INT <= 27) {
            // keep only the area inside the clip path
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        } else {
            // clear the area between the view bounds and the clip path
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path path = new Path();
            path.addRect(0, 0, (int) rect.width(), (int) rect.height(), Path.Direction.CW);
            path.op(this.path, Path.Op.DIFFERENCE);
            canvas.drawPath(path, paint);
        }
    }

    public void updateStrokeColor(View view) {
        // Views that don't implement StrokeColorSetter get no update.
        if (view instanceof StrokeColorSetter) {
            // Collects the view's currently true state attributes, the kind of set a
            // ColorStateList is matched against.
            ArrayList<Integer> states = new ArrayList<>();

            if (view instanceof Checkable) {
                states.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    states.add(android.R.attr.state_checked);
                }
            }

            if (view.isEnabled()) {
                states.add(android.R.attr.state_enabled);
            }

            if (view.isFocused()) {
                states.add(android.R.attr.state_focused);
            }

            if (view.isPressed()) {
                states.add(android.R.attr.state_pressed);
            }

            if (view.isHovered()) {
                states.add(android.R.attr.state_hovered);
            }

            if (view.isSelected()) {
                states.add(android.R.attr.state_selected);
            }

            if (view.isActivated()) {
                states.add(android.R.attr.state_activated);
            }

            if (view.hasWindowFocus()) {
                states.add(android.R.attr.state_window_focused);
            }

            // A stateless list has a single colour, which init already stored in strokeColor, so
            // it is skipped.
            if (strokeColors != null && strokeColors.isStateful()) {
                int[] stateSet = new int[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    stateSet[i] = states.get(i);
                }
                // Falls back to defaultStrokeColor when no entry in strokeColors matches the set.
                int color = strokeColors.getColorForState(stateSet, defaultStrokeColor);
                ((StrokeColorSetter) view).setStrokeColor(color);
            }
        }
    }

    public interface Listener {
        void onChanged(View view, boolean clipRoundAngle);
    }
}
