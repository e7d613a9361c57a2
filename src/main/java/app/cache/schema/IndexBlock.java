/*
 * Writes a five-field FlatBuffers table with ints in slots 0, 3 and 4 and references to other
 * objects in slots 1 and 2; createIndexBlock adds them from slot 4 down to slot 0 and returns the
 * table's offset.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IndexBlock extends Table {
  /**
   * start and end must be offsets of objects this builder already finished, because it cannot
   * build another object while this table is open; passing 0 for either leaves that slot out.
   */
  public static int createIndexBlock(FlatBufferBuilder builder, int base, int start, int end, int count, int size) {
    builder.startTable(5);
    IndexBlock.addSize(builder, size);
    IndexBlock.addCount(builder, count);
    IndexBlock.addEnd(builder, end);
    IndexBlock.addStart(builder, start);
    IndexBlock.addBase(builder, base);
    return endIndexBlock(builder);
  }

  public static void addSize(FlatBufferBuilder builder, int size) { builder.addInt(4, size, 0); }

  public static void addCount(FlatBufferBuilder builder, int count) { builder.addInt(3, count, 0); }

  public static void addStart(FlatBufferBuilder builder, int start) { builder.addOffset(1, start, 0); }

  public static void addEnd(FlatBufferBuilder builder, int end) { builder.addOffset(2, end, 0); }

  public static void addBase(FlatBufferBuilder builder, int base) { builder.addInt(0, base, 0); }

  public static int endIndexBlock(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
