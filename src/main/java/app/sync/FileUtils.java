package app.sync;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Asset access for the remote config. */
public final class FileUtils {
    /** The asset's stream, or null when there is no such asset. */
    public static InputStream openAsset(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }
}
