/*
 * Builds and reads a FlatBuffers table with a byte mode in slot 0, a long timestamp in slot 1 and
 * a byte kind in slot 2; getRootAs wraps a finished buffer, and each getter returns 0 when its
 * slot was left out.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlagRecord extends Table {
  public static void addKind(FlatBufferBuilder builder, byte kind) { builder.addByte(2, kind, 0); }
  public static int endFlagRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(1, timestamp, 0L); }
  /**
   * With a default of 0, the builder omits a zero mode unless it forces defaults, and getMode then
   * reads 0 from the missing slot, so a written zero and an absent field cannot be told apart.
   */
  public static void addMode(FlatBufferBuilder builder, byte mode) { builder.addByte(0, mode, 0); }
  public static FlagRecord initRoot(ByteBuffer _bb, FlagRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public static FlagRecord getRootAs(ByteBuffer _bb) { return initRoot(_bb, new FlagRecord()); }
  public static int createFlagRecord(FlatBufferBuilder builder,
      byte mode,
      long timestamp,
      byte kind) {
    builder.startTable(3);
    FlagRecord.addTimestamp(builder, timestamp);
    FlagRecord.addKind(builder, kind);
    FlagRecord.addMode(builder, mode);
    return FlagRecord.endFlagRecord(builder);
  }

  public byte getKind() { int o = __offset(8); return o != 0 ? bb.get(o + bb_pos) : 0; }

  public FlagRecord __init(int _i, ByteBuffer _bb) { this.bb_pos = _i; this.bb = _bb; return this; }

  public long getTimestamp() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public byte getMode() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
}
