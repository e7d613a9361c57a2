/*
 * Reads an input stream fully into a byte array, either as it is, after raw deflate decompression
 * or after gzip decompression. Each method catches its own failures and returns null instead of
 * throwing, so callers check for null rather than handle exceptions.
 */
package app.net;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import common.io.base.util.IoUtil;

/**
 * 读输入流为byte[], 支持raw inflate与gzip解压
 */
public class StreamUtils {
    public static byte[] readAll(InputStream input) {
        ByteArrayOutputStream output = null;
        try {
            // available() only sizes the starting buffer; the loop stops once read returns 0 or
            // -1, and the caller's stream is left open.
            output = new ByteArrayOutputStream(input.available());
            byte[] buff = new byte[8000];
            int ret;
            while ((ret = input.read(buff)) > 0) {
                output.write(buff, 0, ret);
            }
            output.flush();
            return output.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtil.close(null);
            IoUtil.close(null);
            IoUtil.closeQuietly(output);
        }
    }

    public static byte[] inflateRaw(InputStream input) {
        InflaterInputStream inflaterInput = null;
        BufferedReader reader = null;
        byte[] bytes;
        try {
            // Passing true expects deflate data with no zlib header or checksum around it.
            Inflater decompresser = new Inflater(true);
            inflaterInput = new InflaterInputStream(input, decompresser);
            bytes = readAll(inflaterInput);
        } catch (Exception e) {
            bytes = null;
        } finally {
            IoUtil.close(null);
            IoUtil.closeInput(inflaterInput);
            IoUtil.closeReader(reader);
        }
        return bytes;
    }

    public static byte[] inflateGzip(InputStream input) {
        GZIPInputStream gzipIn = null;
        ByteArrayOutputStream output = null;
        byte[] data;
        try {
            gzipIn = new GZIPInputStream(input);
            output = new ByteArrayOutputStream(gzipIn.available());
            int read;
            byte[] buffer = new byte[1024];
            // Reads to end of stream in 1 KB chunks; a corrupt gzip header or body makes the
            // result null.
            while ((read = gzipIn.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            data = output.toByteArray();
        } catch (Exception e) {
            data = null;
        } finally {
            IoUtil.closeInput(gzipIn);
            IoUtil.closeQuietly(output);
        }
        return data;
    }

}
