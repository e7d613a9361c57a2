package crash.io.util.streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

/** Quiet closing. */
public final class IoUtil {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeOutputQuietly(OutputStream out) {
        if (out == null) return;
        try {
            out.flush();
        } catch (IOException ignored) {
        }
        closeQuietly(out);
    }
}
