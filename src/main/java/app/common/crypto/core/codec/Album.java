package app.common.crypto.core.codec;

/**
 * The codec behind {@link app.ui.gallery.Decryptor}. By the project's rules no string is decoded:
 * it returns its argument unchanged, whatever the key.
 */
public final class Album {

    public String decrypt(String value, String key) {
        return value;
    }
}
