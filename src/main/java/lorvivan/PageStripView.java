/*
 * Draws a horizontal row of page indicator bitmaps. The page at getCurrentPosition() uses the
 * selected bitmap and the other pages use the normal one. setBitmapResources loads both bitmaps,
 * and updateSizes copies their dimensions into the width and height fields. onMeasure and onDraw
 * lay out the pages from those fields and the spacing. The selected page may be wider than the
 * others, so pages after it are shifted by its width instead of a normal page width.
 */
package lorvivan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import common.view.indicator.base.core.ViewBase;


public final class PageStripView extends ViewBase {

    public PageSource pageSource;
    public int spacing;
    public Bitmap pageBitmap;
    public Bitmap selectedBitmap;
    public int pageWidth;
    public int pageHeight;
    public int selectedWidth;
    public int selectedHeight;
    /**
     * Stays true while the bitmap came from BitmapFactory, and is set false once it had to be
     * rendered from a drawable.
     */
    public boolean pageBitmapFromResource = true;
    public boolean selectedBitmapFromResource = true;

    // bit 2 of mask selects the default attribute set, bit 4 the default style
    public PageStripView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PageStripView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public PageStripView(Context context, AttributeSet attributeSet) {
        // Mask 4 replaces the style attribute with 0.
        this(context, attributeSet, 0, 4, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both bitmaps are set and there is more than one page.
        if (this.getPageSize() > 1 && this.selectedBitmap != null && this.pageBitmap != null) {
            int end = getPageSize();
            // i runs from 1 to the page count, so i - 1 is the zero-based page index.
            for(int i = 1; i < end + 1; ++i) {
                Bitmap bitmap;
                int x;
                int y;
                if (i - 1 < getCurrentPosition()) {
                    x = (i - 1) * (pageWidth + spacing);
                    // Each bitmap is centred vertically. The taller of the two sets the measured
                    // height, so the shorter one is inset.
                    y = getMeasuredHeight() / 2 - this.pageHeight / 2;
                    bitmap = pageBitmap;
                } else if (i - 1 == getCurrentPosition()) {
                    x = (i - 1) * (pageWidth + spacing);
                    y = getMeasuredHeight() / 2 - this.selectedHeight / 2;
                    bitmap = selectedBitmap;
                } else {
                    // Take pageWidth 10, selectedWidth 30, spacing 5 and current index 1. Index 0
                    // is at x 0, the selected index 1 at 15, index 2 at 2*5 + 1*10 + 30 = 50 and
                    // index 3 at 65, each one gap after the previous image.
                    x = (i - 1) * spacing + (i - 2) * pageWidth + selectedWidth;
                    y = getMeasuredHeight() / 2 - this.pageHeight / 2;
                    bitmap = pageBitmap;
                }

                this.drawPage(canvas, x, y, bitmap);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultHeight = Math.max(selectedHeight, pageHeight);
        // The measure specs are overridden. The width is one selected page plus a page and a gap
        // for each other page, so four pages in the example above give 30 + 15*3 = 75, exactly
        // where the last page ends.
        this.setMeasuredDimension(selectedWidth + (pageWidth + spacing) * (getPageSize() - 1), defaultHeight);
    }

    public final void drawPage(Canvas canvas, int x, int y, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // A null paint draws the bitmap unscaled, at its own pixel size.
        canvas.drawBitmap(bitmap, x, y, null);
    }

    public final PageStripView setBitmapResources(@DrawableRes int pageBitmapRes, @DrawableRes int selectedBitmapRes) {
        this.pageBitmap = BitmapFactory.decodeResource(getResources(), pageBitmapRes);
        this.selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedBitmapRes);
        // decodeResource returns null for resources it cannot decode as a bitmap, such as vector
        // or other XML drawables. Those are rendered through drawableToBitmap instead.
        if (pageBitmap == null) {
            pageBitmap = drawableToBitmap(getContext(), pageBitmapRes);
            pageBitmapFromResource = false;
        }

        if (selectedBitmap == null) {
            selectedBitmap = drawableToBitmap(getContext(), selectedBitmapRes);
            selectedBitmapFromResource = false;
        }

        // The sizes are refreshed before the redraw is posted, since onDraw reads them.
        updateSizes();
        postInvalidate();
        return this;
    }

    public final PageStripView setSpacing(int spacing) {
        // Negative values are ignored and the old spacing is kept. The view is returned either
        // way, for chaining.
        if (spacing >= 0) {
            this.spacing = spacing;
            postInvalidate();
        }

        return this;
    }

    public final void updateSizes() {
        if (selectedBitmap != null) {
            if (pageSource != null) {
                // sizing from a page source is unsupported; this path always throws
                if (selectedBitmap.isMutable() && selectedBitmapFromResource) {
                    pageSource.getSelectedLength();
                    throw null;
                }
                selectedBitmap.getWidth();
                selectedBitmap.getHeight();
                pageSource.getSelectedLength();
                throw null;
            }

            // With no page source, the size is the bitmap's own pixel size.
            selectedWidth = selectedBitmap.getWidth();
            selectedHeight = selectedBitmap.getHeight();
        }

        if (pageBitmap != null) {
            if (pageSource != null) {
                // sizing from a page source is unsupported; this path always throws
                if (pageBitmap.isMutable() && pageBitmapFromResource) {
                    pageSource.getPageLength();
                    throw null;
                }
                pageBitmap.getWidth();
                pageBitmap.getHeight();
                pageSource.getPageLength();
                throw null;
            }

            pageWidth = pageBitmap.getWidth();
            pageHeight = pageBitmap.getHeight();
        }

    }

    public final Bitmap drawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            throw new RuntimeException("drawableId invalid");
        }
        // Renders at the drawable's intrinsic size in ARGB_8888, so the drawable needs a positive
        // intrinsic width and height.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Holds two fixed lengths that updateSizes reads, one for normal pages and one for the
     * selected page.
     */
    public static final class PageSource {
        private final int pageLength;
        private final int selectedLength;

        public final int getPageLength() {
            return this.pageLength;
        }

        public final int getSelectedLength() {
            return this.selectedLength;
        }

        public PageSource(int pageLength, int selectedLength) {
            super();
            this.pageLength = pageLength;
            this.selectedLength = selectedLength;
        }
    }
}
