package app.ai.common.app;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Small text cache files in the app's private files directory (the feeds' server answers). */
public final class FileUriHelper {
    private FileUriHelper() {
    }

    /** The file's text, or null when it is missing, unreadable or longer than maxBytes. */
    public static String readFile(Context context, String name, long maxBytes) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile() || file.length() > maxBytes) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's text; returns whether it was written. */
    public static boolean writeFile(Context context, String content, String name) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(Context context, String name) {
        return new File(context.getFilesDir(), name).delete();
    }
}
