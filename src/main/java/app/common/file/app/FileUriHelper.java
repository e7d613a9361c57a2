package app.common.file.app;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Paths for the pictures the app saves. */
public final class FileUriHelper {
    private FileUriHelper() {
    }

    /** A new file in the public Pictures folder, named by the time, with the given extension. */
    public static String generateFileName(String extension) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + extension;
        return new File(dir, name).getAbsolutePath();
    }
}
