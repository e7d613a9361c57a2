/*
 * Writes a six-slot FlatBuffers table mixing references in slots 0, 1 and 5, a byte in slot 2 and
 * ints in slots 3 and 4, plus a helper that builds a vector of plain ints. A caller builds that
 * vector first and passes its offset to createRowGroup.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RowGroup extends Table {
  public static int createRowGroup(FlatBufferBuilder builder,
      int primary,
      int secondary,
      byte kind,
      int size,
      int count,
      int rowsOffset) {
    // The single-byte kind is added last, after all the 4-byte fields. Note which argument each
    // add call receives: size goes to addSize, count to addCount, and rowsOffset to addFlags.
    builder.startTable(6);
    RowGroup.addFlags(builder, rowsOffset);
    RowGroup.addSize(builder, size);
    RowGroup.addCount(builder, count);
    RowGroup.addSecondary(builder, secondary);
    RowGroup.addPrimary(builder, primary);
    RowGroup.addKind(builder, kind);
    return RowGroup.endRowGroup(builder);
  }

  public static void addSize(FlatBufferBuilder builder, int size) { builder.addInt(4, size, 0); }

  public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(3, count, 0); }

  public static void addSecondary(FlatBufferBuilder builder, int secondary) { builder.addOffset(1, secondary, 0); }

  public static void addKind(FlatBufferBuilder builder, byte kind) { builder.addByte(2, kind, 0); }

  public static void addPrimary(FlatBufferBuilder builder, int primary) { builder.addOffset(0, primary, 0); }

  public static void addFlags(FlatBufferBuilder builder, int flags) { builder.addOffset(5, flags, 0); }

  /**
   * Unlike the reference vectors elsewhere, each element is a raw int; adding from the last index
   * backwards leaves data[0] first, so {5, 7} reads back as 5 then 7.
   */
  public static int createRowsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }

  public static int endRowGroup(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
