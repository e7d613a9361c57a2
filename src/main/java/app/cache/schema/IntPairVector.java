/*
 * Builds vectors of 4-byte references and a two-slot table of two references; the vectors must be
 * finished before startTable, since the builder cannot nest objects.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntPairVector extends Table {
  /**
   * Elements are pushed last to first because the builder writes back to front; for {a, b, c} it
   * pushes c, b, a and a reader sees a, b, c.
   */
  public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * Same steps as createIntVector, and an empty array gives a zero-length vector.
   */
  public static int createIndexVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createPair(FlatBufferBuilder builder, int first, int second) {
    builder.startTable(2);
    IntPairVector.addSecond(builder, second);
    IntPairVector.addFirst(builder, first);
    return IntPairVector.endIntPairVector(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(0, first, 0); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addOffset(1, second, 0); }
  public static int endIntPairVector(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
