package lib.common.util.helpers;

import java.io.File;
import java.io.IOException;

/** Stand-in for the in-house helper library's file helper (not served). */
public final class FileHelper {
    private FileHelper() {
    }

    /** Deletes the file, or the folder with what it holds. */
    public static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
