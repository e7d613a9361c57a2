package app.media.sticker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker placed on a picture: its bitmap, which a drag moves. In edit mode it is framed, with a
 * "Delete" handle at its top left corner. A touch tells the listener: ACTION_DELETE on the handle,
 * ACTION_EDIT anywhere else.
 */
public class StickerImageView extends View {
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_EDIT = 2;

    /** Told of a touch: the sticker's id, the action, and the sticker. */
    public interface OnStickerListener {
        void onSticker(int id, int action, StickerImageView view);
    }

    private final int stickerId;
    private final int handle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean editMode;
    private OnStickerListener listener;
    private float lastX;
    private float lastY;

    public StickerImageView(Context context, int stickerId) {
        super(context);
        this.stickerId = stickerId;
        handle = Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        requestLayout();
        invalidate();
    }

    public void setOnStickerListener(OnStickerListener listener) {
        this.listener = listener;
    }

    public void setStickEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    public boolean isStickEditMode() {
        return editMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = bitmap == null ? 0 : bitmap.getWidth();
        int h = bitmap == null ? 0 : bitmap.getHeight();
        setMeasuredDimension(w + handle, h + handle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float inset = handle / 2f;
        canvas.drawBitmap(bitmap, inset, inset, null);
        if (editMode) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            canvas.drawRect(inset, inset, inset + bitmap.getWidth(), inset + bitmap.getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawRect(0, 0, handle, handle, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(handle / 3.5f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Delete", handle / 2f, handle / 2f + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (editMode && event.getX() < handle && event.getY() < handle) {
                    notify(ACTION_DELETE);
                    return true;
                }
                notify(ACTION_EDIT);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return true;
        }
    }

    private void notify(int action) {
        if (listener != null) {
            listener.onSticker(stickerId, action, this);
        }
    }
}
