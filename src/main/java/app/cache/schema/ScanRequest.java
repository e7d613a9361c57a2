/*
 * Writes a seven-slot FlatBuffers table with a long id in slot 0 and six 4-byte fields in slots 1
 * to 6, all set by a single create call.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ScanRequest extends Table {
  public static int createScanRequest(FlatBufferBuilder builder,
      long id,
      int offset,
      int flags,
      int length,
      int status,
      int priority,
      int timeout) {
    builder.startTable(7);
    // The 8-byte id is added first to limit alignment padding.
    ScanRequest.addId(builder, id);
    ScanRequest.addTimeout(builder, timeout);
    ScanRequest.addPriority(builder, priority);
    ScanRequest.addStatus(builder, status);
    ScanRequest.addLength(builder, length);
    ScanRequest.addFlags(builder, flags);
    ScanRequest.addOffset(builder, offset);
    return ScanRequest.endScanRequest(builder);
  }

  /**
   * Slots 1 to 6 are written with addOffset, which stores a position-relative reference, so each
   * value passed must be an offset this builder returned earlier; 0 leaves the slot out.
   */
  public static void addPriority(FlatBufferBuilder builder, int priority) { builder.addOffset(5, priority, 0); }

  public static void addStatus(FlatBufferBuilder builder, int status) { builder.addOffset(4, status, 0); }

  public static void addLength(FlatBufferBuilder builder, int length) { builder.addOffset(3, length, 0); }

  public static void addId(FlatBufferBuilder builder, long id) { builder.addLong(0, id, 0L); }

  public static void addFlags(FlatBufferBuilder builder, int flags) { builder.addOffset(2, flags, 0); }

  public static void addTimeout(FlatBufferBuilder builder, int timeout) { builder.addOffset(6, timeout, 0); }

  public static void addOffset(FlatBufferBuilder builder, int offset) { builder.addOffset(1, offset, 0); }

  public static int endScanRequest(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
