package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes pictures into the gallery folders. */
public final class FileUriHelper {
    private FileUriHelper() {
    }

    /** Copies the picture at sourcePath to targetPath; returns whether it was written. */
    public static boolean writeImage(Context context, String sourcePath, String targetPath) throws IOException {
        File target = new File(targetPath);
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return target.isFile();
    }

    /** Writes the bitmap as a JPEG to targetPath; returns whether it was written. */
    public static boolean copyToGallery(Context context, Bitmap bitmap, String targetPath) throws IOException {
        if (bitmap == null) {
            return false;
        }
        File target = new File(targetPath);
        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }
}
