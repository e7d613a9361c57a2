/*
 * Applies saturation, brightness and contrast to a bitmap through Android color matrices. The
 * setters turn a slider value into a factor. enhance rebuilds only the matrix for the given mode,
 * so the other two keep their last settings and all three combine. Each call draws the unchanged
 * source into a fresh ARGB_8888 bitmap, so results never stack on earlier output.
 */
package app.photo.enhance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class PhotoEnhancer {

    public Bitmap source;

    public PhotoEnhancer(Bitmap bitmap) {
        this.source = bitmap;
    }

    public final int MODE_SATURATION = 0;
    public final int MODE_BRIGHTNESS = 1;
    public final int MODE_CONTRAST = 2;

    public float saturation = 1.0F;
    public float brightness = 0.0F;
    public float contrast = 1.0F;

    public void setBrightness(int value) {
        // Centers the slider on 128: a value of 128 gives 0, and 200 adds 72 to each of red, green
        // and blue.
        this.brightness = value - 128;
    }

    public void setSaturation(int value) {
        // A value of 128 maps to 1.0, which leaves colors unchanged. A value of 0 maps to 0.0,
        // which ColorMatrix.setSaturation renders as grayscale. A value of 256 maps to 2.0.
        this.saturation =  value / 128.0F;
    }

    public void setContrast(int value) {
        // Integer division halves the value first, so 128 gives (64 + 64) / 128 = 1.0 and 0 gives
        // 0.5. Odd values round down, so 101 acts like 100.
        this.contrast = (value / 2 + 64) / 128.0F;
    }

    public ColorMatrix result = null;
    public ColorMatrix saturationMatrix = null;
    public ColorMatrix contrastMatrix = null;
    public ColorMatrix brightnessMatrix = null;

    public Bitmap enhance(int mode) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Each matrix is created lazily as an identity, so a mode that has never been set adds no
        // change to the combined result.
        if (result == null) {
            result = new ColorMatrix();
        }

        if (saturationMatrix == null) {
            saturationMatrix = new ColorMatrix();
        }

        if (contrastMatrix == null) {
            contrastMatrix = new ColorMatrix();
        }

        if (brightnessMatrix == null) {
            brightnessMatrix = new ColorMatrix();
        }


        switch (mode) {
            case MODE_SATURATION:
                saturationMatrix.reset();
                saturationMatrix.setSaturation(saturation);
                break;
            case MODE_BRIGHTNESS:
                brightnessMatrix.reset();

                float[] matrixInput = new float[]{
                        1, 0, 0, 0, brightness,
                        0, 1, 0, 0, brightness,
                        0, 0, 1, 0, brightness,
                        0, 0, 0, 1, 0
                };

                brightnessMatrix.set(matrixInput);
                break;
            case MODE_CONTRAST:
                // Scale the color channels around the mid value 128
                float offset = (1 - contrast) * 128;

                contrastMatrix.reset();
                contrastMatrix.set(new float[]{
                        contrast, 0, 0, 0, offset,
                        0, contrast, 0, 0, offset,
                        0, 0, contrast, 0, offset,
                        0,0,0,1,0
                });

                break;
        }

        // postConcat applies saturation, then brightness, then contrast. Contrast scales around
        // 128 after the brightness shift, so changing this order changes the output.
        result.reset();
        result.postConcat(saturationMatrix);
        result.postConcat(brightnessMatrix);
        result.postConcat(contrastMatrix);

        paint.setColorFilter(new ColorMatrixColorFilter(result));
        canvas.drawBitmap(source, 0, 0, paint);

        return bitmap;
    }
}
