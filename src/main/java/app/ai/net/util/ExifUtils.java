package app.ai.net.util;

import android.media.ExifInterface;

/**
 * Picture helpers for the AI-paint upload.
 */
public final class ExifUtils {
    private ExifUtils() {
    }

    /**
     * The clockwise angle (0, 90, 180 or 270) the picture's EXIF orientation asks for; 0 when
     * the file has none or cannot be read.
     */
    public static int getRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
