package app.download3;

import android.content.Context;

/** Deciphers an encrypted download as it is written. The app ships no cipher, so no type is one. */
public abstract class StreamCipher {
    public static boolean supports(String mimeType) {
        return false;
    }

    /** The cipher of the type, or null when there is none. */
    public static StreamCipher create(Context context, String mimeType) {
        return null;
    }

    /** The deciphered bytes of the chunk, or null when they can't be. */
    public abstract byte[] process(byte[] data, int length);
}
