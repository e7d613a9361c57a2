/*
 * Writes and reads a FlatBuffers table of seven longs and a label string. createLongRecord fills
 * every slot, and once the buffer is finished getRootAsLongRecord binds a view whose accessors
 * look each slot up in the vtable, returning 0 or null when the slot was left out. Slot n sits at
 * vtable entry 4 + 2n, so the seventh value, slot 6, is read at entry 16.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LongRecord extends Table {
  public static LongRecord getRootAsLongRecord(ByteBuffer bb) { return getRootAsLongRecord(bb, new LongRecord()); }
  /**
   * Switches the caller's buffer to little-endian, reads the root offset at the current position
   * and adds that position; with position 0 and a stored 24, the table starts at byte 24. Passing
   * obj lets one instance be rebound without allocating.
   */
  public static LongRecord getRootAsLongRecord(ByteBuffer bb, LongRecord obj) { bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.assign(bb.getInt(bb.position()) + bb.position(), bb)); }
  public LongRecord assign(int bb_pos, ByteBuffer bb) { this.bb_pos = bb_pos; this.bb = bb; return this; }

  /**
   * Entry 8 is slot 2, the one addThirdValue writes.
   */
  public long value8() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long fourthValue() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  /**
   * Entry 14 is slot 5, written by addSixthValue.
   */
  public long value14() { int o = __offset(14); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long seventhValue() { int o = __offset(16); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  /**
   * Entry 6 is slot 1, written by addSecondValue.
   */
  public long value6() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public long firstValue() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  /**
   * Entry 12 is slot 4, written by addFifthValue.
   */
  public long value12() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public String label() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }

  public static int createLongRecord(FlatBufferBuilder builder,
      long first_value,
      long second_value,
      long third_value,
      long fourth_value,
      long fifth_value,
      long sixth_value,
      long seventh_value,
      int label) {
    // The seven longs go in before the 4-byte label offset so less padding is needed; label must
    // be a string built before startTable, and a value of 0 leaves that slot out.
    builder.startTable(8);
    LongRecord.addSeventhValue(builder, seventh_value);
    LongRecord.addSixthValue(builder, sixth_value);
    LongRecord.addFifthValue(builder, fifth_value);
    LongRecord.addFourthValue(builder, fourth_value);
    LongRecord.addThirdValue(builder, third_value);
    LongRecord.addSecondValue(builder, second_value);
    LongRecord.addFirstValue(builder, first_value);
    LongRecord.addLabel(builder, label);
    return LongRecord.endLongRecord(builder);
  }

  public static void addThirdValue(FlatBufferBuilder builder, long third_value) { builder.addLong(2, third_value, 0); }
  public static void addFifthValue(FlatBufferBuilder builder, long fifth_value) { builder.addLong(4, fifth_value, 0); }
  public static void addSixthValue(FlatBufferBuilder builder, long sixth_value) { builder.addLong(5, sixth_value, 0); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(7, labelOffset, 0); }
  public static int endLongRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addFirstValue(FlatBufferBuilder builder, long first_value) { builder.addLong(0, first_value, 0); }
  public static void addSecondValue(FlatBufferBuilder builder, long second_value) { builder.addLong(1, second_value, 0); }
  public static void addFourthValue(FlatBufferBuilder builder, long fourth_value) { builder.addLong(3, fourth_value, 0); }
  public static void addSeventhValue(FlatBufferBuilder builder, long seventh_value) { builder.addLong(6, seventh_value, 0); }
}
