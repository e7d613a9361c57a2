package app.config4;

import android.util.Base64;

/** Base64 (no line breaks) of the bytes an encryption produced. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String base64Encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
