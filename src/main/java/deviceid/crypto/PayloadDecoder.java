package deviceid.crypto;

import android.util.Base64;

/** Base64 for the ciphers' text form: encode gives one line, decode takes any Base64 text. */
public final class PayloadDecoder {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] toBytes(String text) {
        return decode(text);
    }
}
