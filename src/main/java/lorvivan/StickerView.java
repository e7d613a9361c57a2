package lorvivan;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.FileNotFoundException;

import app.core.util.common.BitmapUtils;
import app.media.util.PhotoUtils;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The picture of the filter and sticker pages: a picture drawn through a GPUImage filter, with the
 * stickers the page adds on top as children. GPUImage draws the filter with OpenGL ES 2.0; a device
 * without it (as under Robolectric here) shows the picture unfiltered. capture() gives the shown
 * picture at the view's size.
 */
public class StickerView extends FrameLayout {
    private static final int GL_ES_2 = 0x20000;

    private final ImageView picture;
    private Bitmap source;
    private GPUImageFilter filter = new GPUImageFilter();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picture = new ImageView(context);
        addView(picture, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Shows the picture the Uri names, turned as its EXIF data asks; nothing when it cannot be read. */
    public void setImage(Uri uri) {
        try {
            Bitmap bitmap = PhotoUtils.fit(BitmapUtils.getBitmap(getContext().getContentResolver().openInputStream(uri)));
            source = PhotoUtils.rotate(bitmap, PhotoUtils.getRotation(getContext(), uri));
        } catch (FileNotFoundException | IllegalArgumentException e) {
            source = null;
        }
        refresh();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    /** Draws the picture again through the current filter. */
    public void refresh() {
        if (source == null || !hasOpenGlEs2()) {
            picture.setImageBitmap(source);
            return;
        }
        GPUImage gpuImage = new GPUImage(getContext());
        gpuImage.setFilter(filter);
        picture.setImageBitmap(gpuImage.getBitmapWithFilterApplied(source));
    }

    /** The shown picture, without the stickers, at the view's size. */
    public Bitmap capture() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(picture.getLeft(), picture.getTop());
        picture.draw(canvas);
        return bitmap;
    }

    private boolean hasOpenGlEs2() {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= GL_ES_2;
    }
}
