/*
 * Hashes a string's UTF-8 bytes with a MessageDigest whose algorithm name comes from
 * Decryptor.decrypt, then renders the digest as lowercase hex through toHex.
 */
package app.json.core.model.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.ui.gallery.Decryptor;

public final class DigestUtil {
    public static String hash(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(Decryptor.decrypt("LC4M"));
            messageDigest.update(input.getBytes(StandardCharsets.UTF_8));
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            // Any failure, such as an unavailable algorithm or a null input, yields "" instead of
            // an exception.
            return "";
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // Masking with 255 turns a signed byte into 0..255, so -1 becomes "ff" rather than a
            // negative number; a one-digit result such as "a" for 10 is padded to "0a".
            String hex = Integer.toHexString(b & 255);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
