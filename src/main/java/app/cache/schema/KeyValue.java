/*
 * Builds and reads a two-field FlatBuffers table pairing a long key in slot 0 with a string
 * reference in slot 1; getRootAs wraps a finished buffer so getKey and getName can read it.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class KeyValue extends Table {
  public static int createKeyValue(FlatBufferBuilder builder, long key, int nameOffset) {
    builder.startTable(2);
    // The 8-byte key goes in before the 4-byte reference to limit alignment padding.
    KeyValue.addKey(builder, key);
    KeyValue.addName(builder, nameOffset);
    return KeyValue.endKeyValue(builder);
  }

  public static void addKey(FlatBufferBuilder builder, long key) { builder.addLong(0, key, 0L); }

  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(1, nameOffset, 0); }

  public static KeyValue initRoot(ByteBuffer _bb, KeyValue obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }

  public static KeyValue getRootAs(ByteBuffer _bb) { return initRoot(_bb, new KeyValue()); }

  public static int endKeyValue(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public KeyValue __init(int _i, ByteBuffer _bb) { this.bb_pos = _i; this.bb = _bb; return this; }
  /**
   * Returns null when no name was written, for example when nameOffset was 0.
   */
  public String getName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public long getKey() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
}
