package base.common.util.io;

import java.io.File;

/** Stand-in for the in-house base library's file helper (not served). */
public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the folder the file goes in. */
    public static void prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
