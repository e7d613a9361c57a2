/*
 * Compresses and expands whole byte arrays in the zlib format with java.util.zip Deflater and
 * Inflater, as one of the codecs PayloadCodec can pick. Both directions drain the engine through a
 * 1024-byte buffer into a growable output and then call end() to release the native zlib state.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import app.support.PayloadCodec;

public class DeflateCodec implements PayloadCodec.Codec {
    @Override
    public byte[] compress(byte[] invalue) {
        Deflater deflater = new Deflater();
        // finish() marks all input as supplied, so deflate() keeps emitting output, including the
        // stream trailer, until finished() turns true.
        deflater.setLevel(Deflater.BEST_COMPRESSION);
        deflater.setInput(invalue);
        deflater.finish();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(invalue.length);
        final int length = 1024;
        int i;
        byte[] buffer = new byte[length];
        while (!deflater.finished()) {
            i = deflater.deflate(buffer);
            outputStream.write(buffer, 0, i);
        }
        // end() frees native memory, so the deflater cannot be used after this.
        deflater.end();
        try {
            outputStream.close();
        } catch (IOException e) {

        }

        return outputStream.toByteArray();
    }

    @Override
    public byte[] decompress(byte[] bytes) {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes.length);
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            try {
                int count = inflater.inflate(buffer);
                // truncated input: nothing more can be inflated
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    // Without this break, finished() would stay false on cut-off input and the
                    // loop would never end; bytes inflated so far are still returned.
                    break;
                }
                baos.write(buffer, 0, count);
            } catch (DataFormatException e) {
                // Malformed data also stops the loop, giving whatever was inflated before the
                // error, possibly an empty array.
                break;
            }
        }

        inflater.end();
        try {
            baos.close();
        } catch (IOException e) {
        }
        // Get the decompressed data
        return baos.toByteArray();
    }
}
