package app.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import app.ui.widget.exif.ExifUtil;

/** Pictures being edited: the turn their EXIF data asks for, turning, mirroring, and an editable size. */
public final class PhotoUtils {
    /** The longest side a picture is edited at; larger pictures are scaled down to it. */
    public static final int MAX_SIZE = 2048;
    /** The EXIF data sits in a JPEG's first segment, at most 64 KB from the start. */
    private static final int EXIF_BYTES = 64 * 1024;

    private PhotoUtils() {
    }

    /** The clockwise turn in degrees (0, 90, 180 or 270) the picture's EXIF orientation asks for; 0 when it has none. */
    public static int getRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            byte[] head = new byte[EXIF_BYTES];
            int n = 0;
            for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) {
                n += r;
            }
            return ExifUtil.getOrientation(Arrays.copyOf(head, n));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** The picture turned clockwise by the degrees (the same picture for a whole turn). */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture scaled by sx, sy: -1, 1 mirrors it left to right, 1, -1 top to bottom. */
    public static Bitmap flip(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture scaled down so that its longest side is at most MAX_SIZE (smaller ones as they are). */
    public static Bitmap fit(Bitmap bitmap) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_SIZE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
