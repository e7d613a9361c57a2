/*
 * Builds a three-slot table of three reference fields, adding them from slot 2 down to slot 0
 * between startTable and endTriple. createValuesVector produces a reverse-filled int vector, and
 * it must be created before the table is opened.
 */
package app.schema.tables.item;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Triple extends Table {
  public static int createTriple(FlatBufferBuilder builder, int first, int second, int third) {
    builder.startTable(3);
    Triple.addThird(builder, third);
    Triple.addSecond(builder, second);
    Triple.addFirst(builder, first);
    return Triple.endTriple(builder);
  }

  public static void addThird(FlatBufferBuilder builder, int third) { builder.addOffset(2, third, 0); }
  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(0, first, 0); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addOffset(1, second, 0); }
  /**
   * As in the other vector helpers, data[0] becomes element 0 because the items are pushed last to
   * first.
   */
  public static int createValuesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int endTriple(FlatBufferBuilder builder) {
    final int o = builder.endTable();
    return o;
  }
}
