package app.core.util.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Decoding pictures. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Decodes the stream and closes it. Throws IllegalArgumentException when the stream is null or
     * holds no picture.
     */
    public static Bitmap getBitmap(InputStream in) {
        if (in == null) {
            throw new IllegalArgumentException("no picture stream");
        }
        try (InputStream stream = in) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IllegalArgumentException("the stream holds no picture");
            }
            return bitmap;
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
