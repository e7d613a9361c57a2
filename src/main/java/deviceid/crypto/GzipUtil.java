/*
 * Compresses and decompresses whole byte arrays in gzip format in memory, copying through a
 * 4096-byte buffer. Both methods let IOExceptions from the gzip streams reach the caller but
 * swallow any error raised while closing streams in finally.
 */
package deviceid.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream bi = null;
        GZIPInputStream gi = null;
        ByteArrayOutputStream bos = null;

        try {
            bi = new ByteArrayInputStream(data);

            // The constructor reads the gzip header, so input without a valid header fails here
            // with an IOException before any data is copied.
            gi = new GZIPInputStream(bi);

            byte[] buffer = new byte[4096];
            bos = new ByteArrayOutputStream();

            int n = 0;

            // read returns -1 only at the end of the compressed stream; a truncated stream throws
            // instead of returning partial data.
            while ((n = gi.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, n);
            }

            bos.flush();

            return bos.toByteArray();
        } finally {

            if (null != bos) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }

            if (null != gi) {
                try {
                    gi.close();
                } catch (Exception e) {
                }
            }

            if (null != bi) {
                try {
                    bi.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayInputStream bi = null;
        ByteArrayOutputStream bos = null;
        GZIPOutputStream go = null;

        try {
            bi = new ByteArrayInputStream(data);

            bos = new ByteArrayOutputStream();

            go = new GZIPOutputStream(bos);

            byte[] buffer = new byte[4096];

            int n = 0;

            while ((n = bi.read(buffer)) != -1) {
                go.write(buffer, 0, n);
            }

            go.flush();
            // finish writes the remaining deflate output and the gzip trailer into bos; without it
            // toByteArray would return an incomplete stream.
            go.finish();

            return bos.toByteArray();
        } finally {

            if (null != bi) {
                try {
                    bi.close();
                } catch (Exception e) {
                }
            }

            // Closing bos first does no harm because ByteArrayOutputStream.close has no effect, so
            // go.close can still write to it.
            if (null != bos) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }

            if (null != go) {
                try {
                    go.close();
                } catch (Exception e) {
                }
            }
        }
    }

}
