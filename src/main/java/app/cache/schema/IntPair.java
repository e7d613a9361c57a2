/*
 * Writes a two-slot FlatBuffers table whose slots both hold offsets to objects already built in
 * the same builder.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntPair extends Table {
  public static int createIntPair(FlatBufferBuilder builder, int first, int second) {
    // Both arguments go through addOffset, so each must be made before startTable; an argument of
    // 0 leaves its slot absent.
    builder.startTable(2);
    IntPair.addSecond(builder, second);
    IntPair.addFirst(builder, first);
    return IntPair.endIntPair(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(0, first, 0); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addOffset(1, second, 0); }
  public static int endIntPair(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
