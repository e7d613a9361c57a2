/*
 * Transforms a byte array through chained steps. Each step replaces `data` with its own output and
 * returns the same packer, so calls compose as deflate, then framing, then getBytes. deflate
 * compresses, withShortLengthPrefix prepends a two-byte length, and withChunk masks the bytes with
 * a XOR key and wraps them in a tagged frame. Every step passes errors to logError, which does
 * nothing, and then keeps whatever output was written up to that point.
 */
package app.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import common.io.base.util.IoUtil;

public class DataPacker {
    /**
     * Current bytes. withChunk masks this array in place before replacing it, so a caller who
     * still holds the array given to the constructor sees it changed.
     */
    public byte[] data;

    public DataPacker(byte[] bytes) {
        this.data = bytes;
    }

    // Raw deflate (no zlib header) at maximum compression.
    public DataPacker deflate() {
        // Nowrap also drops the Adler-32 trailer, so the reader must inflate with nowrap set as
        // well.
        Deflater deflater = new Deflater(9, true);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(byteArrayOutputStream, deflater);
        try {
            try {
                deflaterOutputStream.write(this.data);
            } catch (Exception e) {
                logError(e);
            }
            try {
                // finish must run before the streams close so that the compressed tail reaches the
                // buffer read after the finally block.
                deflaterOutputStream.finish();
                deflaterOutputStream.flush();
            } finally {
                IoUtil.closeQuietly(deflaterOutputStream);
                IoUtil.closeQuietly(byteArrayOutputStream);
                // Closing the stream does not end a deflater that the caller supplied, so it is
                // ended here to free its native memory.
                deflater.end();
            }
        } catch (IOException e) {
            logError(e);
        }
        this.data = byteArrayOutputStream.toByteArray();
        return this;
    }

    public static void logError(Throwable throwable) {
    }

    public byte[] getBytes() {
        return this.data;
    }

    /** HttpManager's name for the body's first step: the raw deflate. */
    public DataPacker withHeader() {
        return deflate();
    }

    /** HttpManager's name for withChunk. */
    public DataPacker scramble(int tag, int xorKey) {
        return withChunk(tag, xorKey);
    }

    /** HttpManager's name for getBytes. */
    public byte[] build() {
        return getBytes();
    }

    public DataPacker withShortLengthPrefix() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            try {
                // The length is masked to 16 bits, so a payload of 70,000 bytes is prefixed with
                // 4,464. Lengths above 65,535 wrap.
                dataOutputStream.writeShort(this.data.length & 0xffff);
                dataOutputStream.write(this.data);
                dataOutputStream.flush();
            } catch (Exception e) {
                logError(e);
            }
            this.data = byteArrayOutputStream.toByteArray();
            return this;
        } finally {
            IoUtil.closeQuietly(byteArrayOutputStream);
            IoUtil.closeQuietly(dataOutputStream);
        }
    }

    // Layout: tag byte, payload length, CRC32 of the XOR-masked payload, masked payload.
    public DataPacker withChunk(int tag, int xorKey) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            try {
                // write(int) keeps only the low eight bits, so a tag of 0x1FF is written as 0xFF.
                dataOutputStream.write(tag);
                int length = this.data.length;
                dataOutputStream.writeInt(length);
                for (int index = 0; index < length; index++) {
                    byte[] bytes = this.data;
                    // Only the low byte of xorKey matters after the cast. XORing again with the
                    // same key restores the original bytes.
                    bytes[index] = (byte) (bytes[index] ^ xorKey);
                }
                CRC32 crc32 = new CRC32();
                crc32.update(this.data);
                // The checksum covers the masked bytes. The cast to int keeps all four bytes, even
                // when the value reads as negative.
                dataOutputStream.writeInt((int) crc32.getValue());
                dataOutputStream.write(this.data);
                dataOutputStream.flush();
            } catch (Exception e) {
                logError(e);
            }
            this.data = byteArrayOutputStream.toByteArray();
            return this;
        } finally {
            IoUtil.closeQuietly(byteArrayOutputStream);
            IoUtil.closeQuietly(dataOutputStream);
        }
    }
}
