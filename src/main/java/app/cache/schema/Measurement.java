/*
 * Writes and reads a nine-slot FlatBuffers table of two floats, a double, four ints, a long and a
 * name string. createMeasurement fills the slots through the add methods and endMeasurement seals
 * the table; after the buffer is finished, getRootAsMeasurement binds a view whose accessors
 * return 0 or null for any slot left out. Each accessor's vtable entry is 4 + 2 times its slot, so
 * intValue, at entry 14, reads slot 5 from addIntValue14.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Measurement extends Table {
  public static Measurement getRootAsMeasurement(ByteBuffer bb) { return getRootAsMeasurement(bb, new Measurement()); }
  /**
   * Sets the buffer to little-endian and places the table at the stored root offset plus the
   * buffer's position.
   */
  public static Measurement getRootAsMeasurement(ByteBuffer bb, Measurement obj) { bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.assign(bb.getInt(bb.position()) + bb.position(), bb)); }
  public Measurement assign(int bb_pos, ByteBuffer bb) { this.bb_pos = bb_pos; this.bb = bb; return this; }

  /**
   * Entry 4 is slot 0, the slot addFloatValue writes. floatValue4 reads entry 6, which is slot 1.
   */
  public float floatValue() { int o = __offset(4); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }

  /**
   * Entry 20 is slot 8, filled by addName; a missing name gives null, not an empty string.
   */
  public String name() { int o = __offset(20); return o != 0 ? __string(o + bb_pos) : null; }


  public int intValue16() { int o = __offset(16); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public float floatValue4() { int o = __offset(6); return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f; }

  public int intValue() { int o = __offset(14); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public double doubleValue() { int o = __offset(8); return o != 0 ? bb.getDouble(o + bb_pos) : 0.0; }
  /**
   * Entry 10 is slot 3 from addIntValue10, and entry 12 is slot 4 from addIntValue12.
   */
  public int intValue10() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
  public long longValue() { int o = __offset(18); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

  public int intValue12() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static int createMeasurement(FlatBufferBuilder builder,
      float float_value,
      float float_value_4,
      double double_value,
      int int_value_10,
      int int_value_12,
      int int_value_14,
      int int_value_16,
      long long_value,
      int name) {
    // Fields go in by size: the long and double first, then the 4-byte name offset and ints, then
    // the floats, so the builder pads less. name must be built before startTable, since the
    // builder cannot open a string inside a table.
    builder.startTable(9);
    Measurement.addLongValue(builder, long_value);
    Measurement.addDoubleValue(builder, double_value);
    Measurement.addName(builder, name);
    Measurement.addIntValue16(builder, int_value_16);
    Measurement.addIntValue14(builder, int_value_14);
    Measurement.addIntValue12(builder, int_value_12);
    Measurement.addIntValue10(builder, int_value_10);
    Measurement.addFloatValue4(builder, float_value_4);
    Measurement.addFloatValue(builder, float_value);
    return Measurement.endMeasurement(builder);
  }

  public static void addIntValue10(FlatBufferBuilder builder, int int_value_10) { builder.addInt(3, int_value_10, 0); }

  public static void addDoubleValue(FlatBufferBuilder builder, double double_value) { builder.addDouble(2, double_value, 0.0); }
  public static void addFloatValue4(FlatBufferBuilder builder, float float_value_4) { builder.addFloat(1, float_value_4, 0.0); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(8, nameOffset, 0); }
  public static int endMeasurement(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addIntValue16(FlatBufferBuilder builder, int int_value_16) { builder.addInt(6, int_value_16, 0); }
  public static void addLongValue(FlatBufferBuilder builder, long long_value) { builder.addLong(7, long_value, 0); }
  public static void addIntValue12(FlatBufferBuilder builder, int int_value_12) { builder.addInt(4, int_value_12, 0); }
  /**
   * A value equal to the 0.0 default is not stored, and the reader's 0.0f fallback then returns
   * the same number.
   */
  public static void addFloatValue(FlatBufferBuilder builder, float float_value) { builder.addFloat(0, float_value, 0.0); }
  public static void addIntValue14(FlatBufferBuilder builder, int int_value_14) { builder.addInt(5, int_value_14, 0); }
}
