package app.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Asks the media scanner to index a saved file so that galleries show it. */
public final class GalleryScanner {
    private GalleryScanner() {
    }

    public static void scan(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
