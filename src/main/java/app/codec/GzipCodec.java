/*
 * Wraps and unwraps byte arrays in the gzip format with GZIPOutputStream and GZIPInputStream, for
 * PayloadCodec. Empty arrays pass through unchanged both ways, and I/O errors are swallowed, so
 * callers get whatever bytes were produced.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.support.PayloadCodec;

public class GzipCodec implements PayloadCodec.Codec {

    @Override
    public byte[] compress(byte[] invalue) {
        if (invalue.length == 0) {
            // The same empty array comes back without a gzip header, which is why decompress must
            // pass empty input through too.
            return invalue;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos;
        try {
            gos = new GZIPOutputStream(bos);
            gos.write(invalue);
            // finish() writes the CRC and size trailer; without it the output would be incomplete.
            gos.finish();
            gos.close();
        } catch (IOException e) {
            // nothing to do here
        }
        return bos.toByteArray();
    }

    @Override
    public byte[] decompress(byte[] invalue) {
        if (invalue.length == 0) {
            return invalue;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ByteArrayInputStream src = new ByteArrayInputStream(invalue);
        GZIPInputStream gis;
        try {
            gis = new GZIPInputStream(src);
            byte[] buf = new byte[1024];
            int l;
            // read() returns -1 at the end of the stream; corrupt data throws instead and yields
            // only the bytes copied so far.
            while ((l = gis.read(buf)) >= 0) {
                bos.write(buf, 0, l);
            }

        } catch (IOException e) {
        }
        return bos.toByteArray();
    }
}
