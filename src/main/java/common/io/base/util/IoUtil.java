package common.io.base.util;

import java.io.Closeable;

/** Closes streams quietly. */
public final class IoUtil {
    private IoUtil() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** DataPacker's name for close. */
    public static void closeQuietly(Closeable closeable) {
        close(closeable);
    }

    /** StreamUtils' name for closing an input stream. */
    public static void closeInput(java.io.InputStream input) {
        close(input);
    }

    /** StreamUtils' name for closing a reader. */
    public static void closeReader(java.io.Reader reader) {
        close(reader);
    }
}
