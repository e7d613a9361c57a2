/*
 * Loads a resource by tag, choosing between a bundled asset and a local file by the version in
 * each one's header. It then decodes the chosen stream, a size- and CRC-prefixed raw-deflate
 * block, into a ByteBuffer. openStream consumes the header, so readCompressedBuffer starts at the
 * size field, and a FileLocator set in the static field changes where the local file is sought.
 */
package app.tinker.util.resource;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.base.io.stream.IoUtil;
import app.config4.KeyLengthCache;
import app.ui.gallery.Decryptor;

/**
 * [compressed buffer]:
 * <p/>
 * 1. 未压缩大小 uint16
 * <p/>
 * 2. 未压缩内容的 CRC32, uint32
 * <p/>
 * 3. 压缩内容
 */

public class ResourceReader {

  private static final String MAGIC_MARK = Decryptor.decrypt("TxoL");
  private static final KeyLengthCache compressBuffer = new KeyLengthCache(1024);
  public static FileLocator locator;

  public static ByteBuffer readCompressedBuffer(InputStream is) {
    InflaterInputStream inf = null;
    try {
      DataInputStream dis = new DataInputStream(is);
      int directSize = dis.readUnsignedShort();
      // The CRC is read as two unsigned 16-bit halves, high half first, so 0x1234 followed by
      // 0x5678 gives 0x12345678.
      long crc = (long) dis.readUnsignedShort() << 16;
      crc |= (long) dis.readUnsignedShort();
      byte[] d = new byte[directSize];

      // Inflater(true) expects raw deflate data with no zlib header, and readFully fills exactly
      // directSize bytes, at most 65535.
      inf = new InflaterInputStream(is, new Inflater(true));
      IoUtil.readFully(inf, d);

      CRC32 crc32 = new CRC32();
      crc32.update(d);
      // A checksum mismatch, truncated data or any exception yields null rather than a partial
      // buffer.
      if (crc32.getValue() != crc) {
        return null;
      }
      return ByteBuffer.wrap(d);
    }
    catch (Exception e) {}
    finally {
      IoUtil.closeQuietly(inf);
    }
    return null;
  }

  public static ByteBuffer readBuffer(Context context, String tag) {
    InputStream is = openStream(context, tag);
    if (is != null) {
      ByteBuffer b = readCompressedBuffer(is);
      IoUtil.closeQuietly(is);
      return b;
    }
    return null;
  }

  public static void setFileLocator(FileLocator locator) {
    ResourceReader.locator = locator;
  }

  // -1 unless the first byte is 2, which is followed by an int
  public static int readIntHeader(InputStream is) {
    try {
      int type = is.read();
      if (type == -1) {
        return -1;
      }
      if (type == 2) {
        return new DataInputStream(is).readInt();
      }
      else {
        return -1;
      }
    }
    catch (Exception e) {}
    return -1;
  }

  public static InputStream openStream(Context context, String tag) {
    InputStream asset = null;
    // If the asset cannot be opened, its version stays 0, so a local file needs a header version
    // of at least 1.
    int assetVersion = 0;
    try {
      asset = context.getAssets().open(tag);
      assetVersion = readIntHeader(asset);
    }
    catch (Exception e) {
    }

    File file;
    if (locator != null) {
      file = locator.locate(context, tag);
    }
    else {
      file = context.getFileStreamPath(tag);
    }
    if (file != null && file.isFile()) {
      try {
        InputStream inputStream = new FileInputStream(file);
        int v = readIntHeader(inputStream);
        // The file wins only with a strictly higher version. With asset 3 and file 5 the file is
        // returned, positioned after its header, while equal versions keep the asset, which may be
        // null.
        if (v > assetVersion) {
          IoUtil.closeQuietly(asset);
          return inputStream;
        }
        IoUtil.closeQuietly(inputStream);
      }
      catch (Exception e) {
      }
    }

    return asset;
  }

  public interface FileLocator {
    File locate(Context context, String tag);
  }
}
