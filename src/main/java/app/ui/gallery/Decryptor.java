/*
 * Passes strings to a shared Album's decrypt method with a fixed second argument; decode only
 * forwards to decrypt.
 */
package app.ui.gallery;

import app.common.crypto.core.codec.Album;

public final class Decryptor {

    public static final Album INSTANCE = new Album();

    public static String decrypt(String url) {
        return INSTANCE.decrypt(url, "aj9Um");
    }

    public static String decode(String url) {
        return decrypt(url);
    }
}
