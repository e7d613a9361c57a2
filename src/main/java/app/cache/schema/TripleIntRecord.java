/*
 * Builds a three-slot FlatBuffers table of two offsets to earlier-built objects and one plain int
 * in slot 2.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class TripleIntRecord extends Table {
  public static int createTripleIntRecord(FlatBufferBuilder builder, int first, int second, int third) {
    // first and second must come from this builder before startTable; any argument equal to 0
    // leaves its slot out of the table.
    builder.startTable(3);
    TripleIntRecord.addThird(builder, third);
    TripleIntRecord.addSecond(builder, second);
    TripleIntRecord.addFirst(builder, first);
    return TripleIntRecord.endTripleIntRecord(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(0, first, 0); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addOffset(1, second, 0); }
  public static void addThird(FlatBufferBuilder builder, int third) { builder.addInt(2, third, 0); }
  public static int endTripleIntRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
