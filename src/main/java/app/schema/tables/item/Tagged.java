/*
 * Builds a three-slot table in one call, holding two reference fields and a boolean. The 4-byte
 * references are added before the 1-byte flag, and a false flag or a 0 reference is omitted.
 */
package app.schema.tables.item;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Tagged extends Table {
  public static int createTagged(FlatBufferBuilder builder, int first, int second, boolean flag) {
    builder.startTable(3);
    Tagged.addSecond(builder, second);
    Tagged.addFirst(builder, first);
    Tagged.addFlag(builder, flag);
    return Tagged.endTagged(builder);
  }

  public static void addFlag(FlatBufferBuilder builder, boolean flag) { builder.addBoolean(2, flag, false); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addOffset(1, second, 0); }
  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(0, first, 0); }
  /**
   * Returns the finished table's offset, which can be referenced from another table or finished as
   * a root.
   */
  public static int endTagged(FlatBufferBuilder builder) {
    final int o = builder.endTable();
    return o;
  }
}
