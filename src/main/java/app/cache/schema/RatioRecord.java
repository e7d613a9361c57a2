/*
 * Builds a vector of shorts and a two-slot FlatBuffers table holding a float and an offset slot.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RatioRecord extends Table {
  /**
   * Shorts are pushed from the end since the builder writes back to front, so the vector reads in
   * array order.
   */
  public static int createShortVector(FlatBufferBuilder builder, short[] data) { builder.startVector(2, data.length, 2); for (int i = data.length - 1; i >= 0; i--) builder.addShort(data[i]); return builder.endVector(); }
  public static int createRatioRecord(FlatBufferBuilder builder,
      float first_value,
      int second_value) {
    builder.startTable(2);
    RatioRecord.addCount(builder, second_value);
    RatioRecord.addValue(builder, first_value);
    return RatioRecord.endRatioRecord(builder);
  }

  public static void addValue(FlatBufferBuilder builder, float first_value) { builder.addFloat(0, first_value, 0.0); }
  /**
   * addOffset treats second_value as the offset of an object already built here; 0 leaves the slot
   * out.
   */
  public static void addCount(FlatBufferBuilder builder, int second_value) { builder.addOffset(1, second_value, 0); }
  public static int endRatioRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
