/*
 * Reads the root FlatBuffers table from a buffer and returns its one nested table through
 * Metadata2, which is positioned from a field of the root.
 */
package app.schema.tables.item;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Catalog extends Table {
  public static Catalog getRootAsCatalog(ByteBuffer _bb) { return getRootAsCatalog(_bb, new Catalog()); }
  public static Catalog getRootAsCatalog(ByteBuffer _bb, Catalog obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Metadata2 getMetadata() { return getMetadata(new Metadata2()); }
  /**
   * Vtable offset 10 is field slot 3. If the field is absent this returns null; otherwise it
   * follows the stored relative offset and re-points the given obj instead of allocating a new
   * one.
   */
  public Metadata2 getMetadata(Metadata2 obj) { int o = __offset(10); return o != 0 ? obj.init(__indirect(o + bb_pos), bb) : null; }
  public Catalog init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }
}
