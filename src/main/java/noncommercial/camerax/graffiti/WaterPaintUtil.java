package noncommercial.camerax.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import app.paint.pen.PenType;
import lorvivan.DrawView;

/**
 * Draws on a copy of the picture shown in a DrawView. A stroke stamps the pen's bitmap along its path
 * every quarter of the stamp's width: the water pen in its colour, the eraser bringing back the
 * picture as it was under it.
 */
public class WaterPaintUtil {
    private final Bitmap original;
    private final Bitmap brushBitmap;
    private final Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final DrawView view;
    private PenType penType = PenType.PEN_WATER;
    private Bitmap stamp;

    public WaterPaintUtil(Context context, DrawView view, Bitmap picture) {
        this.view = view;
        original = picture;
        brushBitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(brushBitmap);
        view.setBitmap(brushBitmap);
        view.setOnStrokeListener(this::stroke);
    }

    /** The pen the next strokes use: its type, its stamp (only the stamp's shape counts) and its colour. */
    public void setPen(PenType type, Bitmap pen, int color) {
        penType = type;
        stamp = pen == null ? null : pen.extractAlpha();
        paint.setShader(type == PenType.PEN_ERASER ? new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) : null);
        paint.setColor(color);
    }

    public PenType getPenType() {
        return penType;
    }

    /** The picture with what was drawn on it. */
    public Bitmap getBrushBitmap() {
        return brushBitmap;
    }

    private void stroke(float fromX, float fromY, float toX, float toY) {
        if (stamp == null) {
            return;
        }
        float step = Math.max(1f, stamp.getWidth() / 4f);
        int steps = Math.max(1, (int) Math.ceil(Math.hypot(toX - fromX, toY - fromY) / step));
        for (int i = 0; i <= steps; i++) {
            float x = fromX + (toX - fromX) * i / steps - stamp.getWidth() / 2f;
            float y = fromY + (toY - fromY) * i / steps - stamp.getHeight() / 2f;
            canvas.drawBitmap(stamp, x, y, paint);
        }
        view.invalidate();
    }
}
