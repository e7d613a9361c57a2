package app.config4;

import java.nio.charset.StandardCharsets;

/** The hidden-string decoder for byte arrays: by the project's rules nothing is decoded; the bytes are taken as they are. */
public final class ByteDecoder {
    private ByteDecoder() {
    }

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
