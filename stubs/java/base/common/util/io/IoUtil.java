package base.common.util.io;

import java.io.Closeable;

/** Stand-in for the in-house base library's stream helper (not served): closes, ignoring failures. */
public final class IoUtil {
    private IoUtil() {
    }

    public static void closeChannel(Closeable channel) {
        closeStream(channel);
    }

    public static void closeStream(Closeable stream) {
        try {
            stream.close();
        } catch (Exception ignored) {
            // already closed or gone
        }
    }
}
