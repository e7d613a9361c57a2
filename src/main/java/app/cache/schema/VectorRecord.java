/*
 * Writes and reads a FlatBuffers table holding a string, a vector of longs and a vector of ints.
 * Callers build the string and both vectors first, pass their offsets to createVectorRecord, and
 * after finishing the buffer bind a view with getRootAsVectorRecord; the element accessors then
 * index into the vectors.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VectorRecord extends Table {
  public static VectorRecord getRootAsVectorRecord(ByteBuffer bb) { return getRootAsVectorRecord(bb, new VectorRecord()); }
  public static VectorRecord getRootAsVectorRecord(ByteBuffer bb, VectorRecord obj) { bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.assign(bb.getInt(bb.position()) + bb.position(), bb)); }
  public VectorRecord assign(int bb_pos, ByteBuffer bb) { this.bb_pos = bb_pos; this.bb = bb; return this; }

  public String nameValue() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  /**
   * __vector gives the first element's position and element j sits j * 8 bytes on, so j = 2 reads
   * at start + 16; j is not checked against valuesLength, and a missing vector yields 0.
   */
  public long values(int j) { int o = __offset(6); return o != 0 ? bb.getLong(__vector(o) + j * 8) : 0; }
  public int valuesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }

  public int ints(int j) { int o = __offset(8); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int intsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }

  /**
   * Uses 8-byte alignment so every long is aligned, and pushes from the end so data[0] reads as
   * index 0.
   */
  public static int createLongsVector(FlatBufferBuilder builder, long[] data) { builder.startVector(8, data.length, 8); for (int i = data.length - 1; i >= 0; i--) builder.addLong(data[i]); return builder.endVector(); }
  public static int createIntsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static int createVectorRecord(FlatBufferBuilder builder,
      int vec_name_rus,
      int longs_vector,
      int ints_vector) {
    // All three slots are offsets, so the string and both vectors must be finished before
    // startTable.
    builder.startTable(3);
    VectorRecord.addThird(builder, ints_vector);
    VectorRecord.addSecond(builder, longs_vector);
    VectorRecord.addFirst(builder, vec_name_rus);
    return VectorRecord.endVectorRecord(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) { builder.addOffset(0, first, 0); }
  public static void addSecond(FlatBufferBuilder builder, int second) { builder.addOffset(1, second, 0); }
  public static void addThird(FlatBufferBuilder builder, int third) { builder.addOffset(2, third, 0); }
  public static int endVectorRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
