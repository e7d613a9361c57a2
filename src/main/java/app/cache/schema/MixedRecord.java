/*
 * Builds a four-slot FlatBuffers table with a plain int, two offsets to objects already in the
 * builder, and a flag byte.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class MixedRecord extends Table {
  public static int createMixedRecord(FlatBufferBuilder builder,
      int first,
      int second,
      int third,
      byte flag) {
    // The three 4-byte fields go before the byte so less padding is needed; second and third must
    // be built before startTable, while first is stored as a number.
    builder.startTable(4);
    MixedRecord.addThird(builder, third);
    MixedRecord.addSecond(builder, second);
    MixedRecord.addFirst(builder, first);
    MixedRecord.addFlag(builder, flag);
    return MixedRecord.endMixedRecord(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addInt(0, first, 0); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addOffset(1, second, 0); }
  public static void addThird(FlatBufferBuilder builder, int third) { builder.addOffset(2, third, 0); }
  public static void addFlag(FlatBufferBuilder builder, byte flag) { builder.addByte(3, flag, 0); }
  public static int endMixedRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
