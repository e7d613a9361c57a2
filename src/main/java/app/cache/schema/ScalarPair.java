/*
 * Builds a two-slot FlatBuffers table: slot 0 holds an offset to an object already built, and slot
 * 1 holds a plain int.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ScalarPair extends Table {
  public static int createScalarPair(FlatBufferBuilder builder, int first, int second) {
    builder.startTable(2);
    ScalarPair.addSecond(builder, second);
    ScalarPair.addFirst(builder, first);
    return ScalarPair.endScalarPair(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(0, first, 0); }
  /**
   * A second of 0 equals the default and is not written; readers then see 0 anyway.
   */
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addInt(1, second, 0); }
  public static int endScalarPair(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
