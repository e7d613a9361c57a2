package app.main.http.util;

import android.util.Base64;

/** Encodes request bytes for the query string and cookie: URL-safe Base64 on one line. */
public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
