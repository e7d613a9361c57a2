package lorvivan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The crop page's picture: a crop frame of the chosen ratio, as large as the picture allows and
 * centred, which a drag moves over the picture; the parts outside it are dimmed. Before a ratio is
 * chosen the whole picture is kept. getCroppedBitmap() gives the part inside the frame.
 */
public class ClippingImageView extends AppCompatImageView {

    /** The frame's width to height. */
    public enum CropMode {
        RATIO_9_16(9, 16), RATIO_4_3(4, 3), RATIO_1_1(1, 1), RATIO_3_4(3, 4), RATIO_16_9(16, 9);

        final float ratio;

        CropMode(int width, int height) {
            ratio = (float) width / height;
        }
    }

    private final Paint dim = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode mode;
    /** The frame in the picture's pixels; the whole picture before a ratio is chosen. */
    private final RectF crop = new RectF();
    private float lastX;
    private float lastY;

    public ClippingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        dim.setColor(0x99000000);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        placeFrame();
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        placeFrame();
    }

    public CropMode getCropMode() {
        return mode;
    }

    /** The frame in the picture's pixels. */
    public RectF getCropRect() {
        return new RectF(crop);
    }

    /** The part of the picture inside the frame; null before a picture is set. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        int width = Math.max(1, Math.min(Math.round(crop.width()), bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(crop.height()), bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private void placeFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (mode == null) {
            crop.set(0, 0, w, h);
        } else {
            float fw = Math.min(w, h * mode.ratio);
            float fh = fw / mode.ratio;
            crop.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || mode == null) {
            return;
        }
        RectF shown = new RectF(crop);
        toView().mapRect(shown);
        RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        toView().mapRect(picture);
        canvas.drawRect(picture.left, picture.top, picture.right, shown.top, dim);
        canvas.drawRect(picture.left, shown.bottom, picture.right, picture.bottom, dim);
        canvas.drawRect(picture.left, shown.top, shown.left, shown.bottom, dim);
        canvas.drawRect(shown.right, shown.top, picture.right, shown.bottom, dim);
        canvas.drawRect(shown, frame);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || mode == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] scale = new float[9];
            toView().getValues(scale);
            float dx = (event.getX() - lastX) / scale[Matrix.MSCALE_X];
            float dy = (event.getY() - lastY) / scale[Matrix.MSCALE_Y];
            dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
            dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
            crop.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** The picture's pixels to the view's. */
    private Matrix toView() {
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }
}
