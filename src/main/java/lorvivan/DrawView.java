package lorvivan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The graffiti page's canvas: shows the picture being drawn on, fitted and centred, and hands each
 * stretch of a finger's stroke, in the picture's pixels, to its listener.
 */
public class DrawView extends View {

    /** Told of each stretch of a stroke, from one point to the next (one point where it starts). */
    public interface OnStrokeListener {
        void onStroke(float fromX, float fromY, float toX, float toY);
    }

    private Bitmap bitmap;
    private OnStrokeListener listener;
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();
    private final float[] point = new float[2];
    private float lastX;
    private float lastY;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
        invalidate();
    }

    public void setOnStrokeListener(OnStrokeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    private void fit() {
        if (bitmap != null) {
            toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            toView.invert(toBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, toView, null);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        point[0] = event.getX();
        point[1] = event.getY();
        toBitmap.mapPoints(point);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        if (listener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            listener.onStroke(lastX, lastY, point[0], point[1]);
            invalidate();
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }
}
