/*
 * Decodes an encoded image string into a Drawable scaled to the screen density, returning null on
 * any failure.
 */
package app.report.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

import deviceid.crypto.PayloadDecoder;

public class BitmapLoader {

    public static Drawable decode(String bgImage, Context context) {
        // This form decodes the source image as if drawn at 480 dpi.
        return decode(bgImage, context, 480);
    }

    public static Drawable decode(String bgImage, Context context, int inDensity) {
        BitmapDrawable res = null;
        ByteArrayInputStream bis = null;
        try {
            byte[] bytes = PayloadDecoder.toBytes(bgImage);
            bis = new ByteArrayInputStream(bytes);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A non-positive density falls back to 240. BitmapFactory then scales from inDensity
            // to the display's densityDpi, so a 480 source on a 240 dpi screen comes out at half
            // size.
            opts.inDensity = inDensity > 0 ? inDensity : 240;
            opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bmp = BitmapFactory.decodeStream(bis, null, opts);
            // decodeStream gives null for bytes it cannot decode; that, or any thrown error,
            // leaves res null.
            if (bmp != null) res = new BitmapDrawable(context.getResources(), bmp);
        } catch (Throwable ignore) {
        } finally {
            closeQuietly(bis);
        }
        return res;
    }

    /**
     * A null argument is ignored and close failures are swallowed, so cleanup never throws.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Throwable ignore) {
        }
    }
}
