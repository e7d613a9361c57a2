/*
 * Builds a seventeen-slot FlatBuffers table and vectors of 4-byte references, with writers only.
 * Most int arguments go through addOffset and so must be offsets of objects already built in the
 * same builder, while field2 is stored as a plain int, two slots hold longs and slot 14 holds a
 * byte.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class WideRecord extends Table {
  /**
   * Each element is written as a reference, pushed last to first so data[0] reads as index 0; an
   * empty array gives a zero-length vector.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createWideRecord(FlatBufferBuilder builder,
      int f0,
      int f1,
      int f2,
      int f3,
      int f4,
      int f5,
      int f6,
      int f7,
      int f8,
      int f9,
      int f10,
      long long11,
      long long12,
      int f13,
      byte byte14,
      int f15,
      int f16) {
    // Fields are added by size: the two 8-byte longs, then the 4-byte fields from slot 16 down to
    // 0, then the byte, so the builder adds less padding. Call order does not move a field,
    // because each add names its slot, so byte14 still lands in slot 14.
    builder.startTable(17);
    WideRecord.addLong12(builder, long12);
    WideRecord.addLong11(builder, long11);
    WideRecord.addField16(builder, f16);
    WideRecord.addField15(builder, f15);
    WideRecord.addField13(builder, f13);
    WideRecord.addField10(builder, f10);
    WideRecord.addField9(builder, f9);
    WideRecord.addField8(builder, f8);
    WideRecord.addField7(builder, f7);
    WideRecord.addField6(builder, f6);
    WideRecord.addField5(builder, f5);
    WideRecord.addField4(builder, f4);
    WideRecord.addField3(builder, f3);
    WideRecord.addField2(builder, f2);
    WideRecord.addField1(builder, f1);
    WideRecord.addField0(builder, f0);
    WideRecord.addByte14(builder, byte14);
    return WideRecord.endWideRecord(builder);
  }

  public static void addField1(FlatBufferBuilder builder, int field1) { builder.addOffset(1, field1, 0); }
  /**
   * Slot 2 takes a plain int rather than an offset, so any value is allowed here, and 0 is simply
   * left out.
   */
  public static void addField2(FlatBufferBuilder builder, int field2) { builder.addInt(2, field2, 0); }
  public static void addField3(FlatBufferBuilder builder, int field3) { builder.addOffset(3, field3, 0); }
  public static void addField4(FlatBufferBuilder builder, int field4) { builder.addOffset(4, field4, 0); }
  public static void addField5(FlatBufferBuilder builder, int field5) { builder.addOffset(5, field5, 0); }
  public static void addField6(FlatBufferBuilder builder, int field6) { builder.addOffset(6, field6, 0); }
  public static void addField7(FlatBufferBuilder builder, int field7) { builder.addOffset(7, field7, 0); }
  public static void addField8(FlatBufferBuilder builder, int field8) { builder.addOffset(8, field8, 0); }
  public static void addField9(FlatBufferBuilder builder, int field9) { builder.addOffset(9, field9, 0); }
  public static void addField10(FlatBufferBuilder builder, int field10) { builder.addOffset(10, field10, 0); }
  public static void addLong11(FlatBufferBuilder builder, long long11) { builder.addLong(11, long11, 0); }
  public static void addLong12(FlatBufferBuilder builder, long long12) { builder.addLong(12, long12, 0); }
  public static void addField13(FlatBufferBuilder builder, int field13) { builder.addOffset(13, field13, 0); }
  /**
   * A byte of 0 matches the default and is not stored.
   */
  public static void addByte14(FlatBufferBuilder builder, byte byte14) { builder.addByte(14, byte14, 0); }
  public static void addField15(FlatBufferBuilder builder, int field15) { builder.addOffset(15, field15, 0); }
  public static void addField16(FlatBufferBuilder builder, int field16) { builder.addOffset(16, field16, 0); }
  public static void addField0(FlatBufferBuilder builder, int field0) { builder.addOffset(0, field0, 0); }
  public static int endWideRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
