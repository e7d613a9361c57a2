/*
 * Builds and reads a FlatBuffers table with a label string, a value string, a long seed and a
 * vector of 4-byte references in slot 3. Callers build the strings and the vector first, pass
 * their offsets to createTagList, then read a finished buffer through getRootAs and the getters.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TagList extends Table {
  public static void addSeed(FlatBufferBuilder builder, long seed) { builder.addLong(2, seed, 0L); }
  public static int endTagList(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  public static TagList initRoot(ByteBuffer _bb, TagList obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  /**
   * Writes slot 3, the slot that getTags and getTagsLength read, so the offset returned by
   * createTagsVector goes here.
   */
  public static void addCount(FlatBufferBuilder builder, int count) { builder.addOffset(3, count, 0); }
  public static TagList getRootAs(ByteBuffer _bb) { return initRoot(_bb, new TagList()); }
  public static int createTagsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void addValue(FlatBufferBuilder builder, int valueOffset) { builder.addOffset(1, valueOffset, 0); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(0, labelOffset, 0); }
  public static int createTagList(FlatBufferBuilder builder,
      int labelOffset,
      int valueOffset,
      long seed,
      int tagsOffset) {
    builder.startTable(4);
    TagList.addSeed(builder, seed);
    TagList.addCount(builder, tagsOffset);
    TagList.addValue(builder, valueOffset);
    TagList.addLabel(builder, labelOffset);
    return TagList.endTagList(builder);
  }

  /**
   * Returns 0 when slot 3 is absent, so an empty vector and a missing one look the same to
   * callers.
   */
  public int getTagsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public long getSeed() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public String getLabel() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }

  public TagList __init(int _i, ByteBuffer _bb) { this.bb_pos = _i; this.bb = _bb; return this; }

  public String getValue() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Reads the raw 4-byte element j counting from the vector's start, so j = 2 reads 8 bytes in; j
   * must stay below getTagsLength(), and an absent slot returns 0 for any j.
   */
  public int getTags(int j) { int o = __offset(10); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
}
