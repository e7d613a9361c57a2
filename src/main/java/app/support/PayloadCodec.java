/*
 * Picks a compression codec by name and forwards compress and decompress to it. The trimmed name
 * is compared, ignoring case, with two decoded constants: the first match selects DeflateCodec,
 * the second GzipCodec. An empty or unmatched name leaves codec null, and both methods then return
 * null.
 */
package app.support;

import android.text.TextUtils;

import app.codec.DeflateCodec;
import app.codec.GzipCodec;
import app.ui.gallery.Decryptor;

public class PayloadCodec {
    public static PayloadCodec instance;
    public String name;
    public Codec codec;

    public PayloadCodec(String aLgoName) {
        if (!TextUtils.isEmpty(aLgoName)) {
            this.name = aLgoName.trim();
            if (Decryptor.decode("").equalsIgnoreCase(name)) {
                codec = new DeflateCodec();
            } else if (Decryptor.decode("").equalsIgnoreCase(name)) {
                codec = new GzipCodec();
            }
        }
    }

    public static final PayloadCodec getInstance(String aLgoName) {
        // The first call's name decides the codec; while instance is non-null, later names are
        // ignored.
        if (instance == null) {
            instance = new PayloadCodec(aLgoName);
        }
        return instance;
    }

    public static String typeName() {
        return Decryptor.decode("");
    }

    public byte[] decompress(byte[] bytes) {
        if (codec == null) {
            // no algorithm configured
            return null;
        }
        return codec.decompress(bytes);
    }

    public byte[] compress(byte[] bytes) {
        if (codec == null) {
            // no algorithm configured
            return null;
        }
        return codec.compress(bytes);
    }


    /**
     * Each implementation takes and returns whole byte arrays in one call, with no streaming state
     * kept between calls.
     */
    public interface Codec {
        byte[] compress(byte[] bytes);

        byte[] decompress(byte[] bytes);
    }

}
