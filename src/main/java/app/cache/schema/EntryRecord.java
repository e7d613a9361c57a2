/*
 * Builds and reads a FlatBuffers table holding a count, a name string and a timestamp.
 * createEntryRecord writes the fields between startTable and endTable, and getRootAs wraps a
 * finished buffer so the getters can read vtable slots 0 to 2 back.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class EntryRecord extends Table {
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(1, nameOffset, 0); }
  public static int endEntryRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addLong(2, timestamp, 0L); }
  public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(0, count, 0); }
  public static EntryRecord initRoot(ByteBuffer _bb, EntryRecord obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The first little-endian int at the buffer's position is the distance to the root table, so
    // position 0 holding 12 puts the table at byte 12; the passed buffer is also switched to
    // little-endian order.
    return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public static EntryRecord getRootAs(ByteBuffer _bb) { return initRoot(_bb, new EntryRecord()); }
  public static int createEntryRecord(FlatBufferBuilder builder,
      int count,
      int nameOffset,
      long timestamp) {
    builder.startTable(3);
    // Writing the 8-byte field before the 4-byte ones reduces alignment padding.
    EntryRecord.addTimestamp(builder, timestamp);
    EntryRecord.addName(builder, nameOffset);
    EntryRecord.addCount(builder, count);
    return EntryRecord.endEntryRecord(builder);
  }

  public long getTimestamp() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public EntryRecord __init(int _i, ByteBuffer _bb) { this.bb_pos = _i; this.bb = _bb; return this; }

  public String getName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }

  public int getCount() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
