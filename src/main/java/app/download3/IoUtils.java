package app.download3;

import java.io.Closeable;

import common.io.base.util.IoUtil;

/** Closes a download's streams quietly. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        IoUtil.closeQuietly(closeable);
    }
}
