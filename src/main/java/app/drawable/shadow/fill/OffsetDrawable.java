/*
 * Keeps a float rectangle derived from the drawable's bounds. Depending on side, it is stretched
 * upward or downward by offset, or shrunk on every side by inset, for subclasses to draw into.
 */
package app.drawable.shadow.fill;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class OffsetDrawable extends Drawable {
    /** -2 extends the top edge by offset, -1 extends the bottom edge; any other value insets every side by inset. */
    public int side = 0;
    public int offset;

    public RectF bounds = new RectF();
    public int inset;

    public OffsetDrawable() {
        super();
    }

    @Override
    public void onBoundsChange(Rect b) {
        super.onBoundsChange(b);
        switch (side) {
            case -2:
                // With offset 10 and bounds top 0, the rectangle's top becomes -10.
                bounds.set(b.left, b.top - offset, b.right, b.bottom);
                break;
            case -1:
                bounds.set(b.left, b.top, b.right, b.bottom + offset);
                break;
            case 0:
            default:
                // This case uses inset, not offset, so setOffsetOnly changes only the stored
                // offset.
                bounds.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
                break;
        }
    }

    public OffsetDrawable setOffset(int offset, int side) {
        // Non-positive offsets are ignored, and the previous offset and side stay in place.
        if (offset > 0) {
            this.offset = offset;
            this.side = side;
        }
        return this;
    }

    public OffsetDrawable setOffsetOnly(int offset){
        setOffset(offset, 0);
        return this;
    }
}
