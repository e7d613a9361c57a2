/*
 * Writes an eight-slot FlatBuffers table in which each slot is filled through addOffset and so
 * holds a reference. Callers first build vectors with the create…Vector helpers, then pass the
 * returned offsets to createMetricSet, which fills the slots from 7 down to 0 and closes the
 * table.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class MetricSet extends Table {
  public static void addCount(FlatBufferBuilder builder, int count) { builder.addOffset(3, count, 0); }
  /**
   * Each create…Vector helper lays out 4-byte references with 4-byte alignment; the builder writes
   * back to front, so the loop adds the last element first and data {a, b, c} reads back in the
   * order a, b, c. An empty array yields a zero-length vector.
   */
  public static int createValuesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int createMetricSet(FlatBufferBuilder builder,
      int idsOffset,
      int labelsOffset,
      int valuesOffset,
      int countsOffset,
      int flagsOffset,
      int bucketsOffset,
      int offsetsOffset,
      int namesOffset) {
    // Arguments map to slots as follows: idsOffset to 0, labelsOffset to 1, valuesOffset to 2,
    // countsOffset to 3, flagsOffset to 4, bucketsOffset to 5 through addOffsets, offsetsOffset to
    // 6 through addTags, and namesOffset to 7 through addLevel.
    builder.startTable(8);
    MetricSet.addLevel(builder, namesOffset);
    MetricSet.addTags(builder, offsetsOffset);
    MetricSet.addOffsets(builder, bucketsOffset);
    MetricSet.addFlags(builder, flagsOffset);
    MetricSet.addCount(builder, countsOffset);
    MetricSet.addValues(builder, valuesOffset);
    MetricSet.addLabels(builder, labelsOffset);
    MetricSet.addId(builder, idsOffset);
    return MetricSet.endMetricSet(builder);
  }

  public static void addTags(FlatBufferBuilder builder, int tagsOffset) { builder.addOffset(6, tagsOffset, 0); }
  public static int createTimesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }

  public static void addOffsets(FlatBufferBuilder builder, int offsetsOffset) { builder.addOffset(5, offsetsOffset, 0); }

  public static void addLabels(FlatBufferBuilder builder, int labelsOffset) { builder.addOffset(1, labelsOffset, 0); }

  public static int createCountsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addFlags(FlatBufferBuilder builder, int flagsOffset) { builder.addOffset(4, flagsOffset, 0); }

  public static void addValues(FlatBufferBuilder builder, int valuesOffset) { builder.addOffset(2, valuesOffset, 0); }
  public static int createBucketsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }

  public static int createOffsetsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }

  public static int createNamesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }

  public static int createFlagsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addId(FlatBufferBuilder builder, int idOffset) { builder.addOffset(0, idOffset, 0); }

  public static int createIdsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * Finishing writes or reuses a vtable for the slots added since startTable and returns the
   * table's offset, for use as a root or as a reference from another object.
   */
  public static int endMetricSet(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static void addLevel(FlatBufferBuilder builder, int levelOffset) { builder.addOffset(7, levelOffset, 0); }
}
