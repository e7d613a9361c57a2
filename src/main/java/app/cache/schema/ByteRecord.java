/*
 * Builds a three-slot FlatBuffers table holding one offset and two bytes; there are writers only,
 * with no read accessors.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ByteRecord extends Table {
  public static int createByteRecord(FlatBufferBuilder builder,
      int first,
      byte first_byte,
      byte second_byte) {
    // The 4-byte offset is added before the two bytes so the builder needs less alignment padding;
    // each add names its slot, so call order never moves a field.
    builder.startTable(3);
    ByteRecord.addFirst(builder, first);
    ByteRecord.addSecondByte(builder, second_byte);
    ByteRecord.addFirstByte(builder, first_byte);
    return ByteRecord.endByteRecord(builder);
  }

  /**
   * first must be an offset from this builder, made before startTable; 0 leaves slot 0 out.
   */
  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(0, first, 0); }
  public static void addSecondByte(FlatBufferBuilder builder, byte second_byte) { builder.addByte(2, second_byte, 0); }
  public static void addFirstByte(FlatBufferBuilder builder, byte first_byte) { builder.addByte(1, first_byte, 0); }
  public static int endByteRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
