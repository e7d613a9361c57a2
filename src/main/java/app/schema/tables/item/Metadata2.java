/*
 * Reads a table of optional strings and short and long scalars from a FlatBuffers buffer. It has
 * no root accessor of its own: Catalog.getMetadata calls init with the nested table's absolute
 * position, and every getter depends on the bb and bb_pos set there. Each getter looks up its
 * field in the vtable; an absent string field reads as null and an absent numeric one as 0.
 */
package app.schema.tables.item;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class Metadata2 extends Table {
  public String getTitle() {
    // Vtable offset 20 is field slot 8, since slot = (offset - 4) / 2. __string decodes the UTF-8
    // bytes behind the stored reference.
    int o = __offset(20);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getSubtitle() {
    int o = __offset(22);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public Metadata2 init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }
  public String getAuthor() {
    int o = __offset(26);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public short getLevel() {
    int o = __offset(16);
    // Scalars are read inline at the field's position, not through a reference.
    return o != 0 ? bb.getShort(o + bb_pos) : 0;
  }
  public String getSource() {
    int o = __offset(14);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getSummary() {
    int o = __offset(28);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getToken() {
    int o = __offset(40);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public short getVersion() {
    int o = __offset(12);
    return o != 0 ? bb.getShort(o + bb_pos) : 0;
  }
  public String getType() {
    int o = __offset(8);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getNote() {
    int o = __offset(24);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getLabel() {
    int o = __offset(32);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getUrl() {
    int o = __offset(38);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public long getTimestamp() {
    int o = __offset(10);
    // An absent timestamp returns 0, the same as a stored 0.
    return o != 0 ? bb.getLong(o + bb_pos) : 0;
  }
  public short getFlags() {
    int o = __offset(18);
    return o != 0 ? bb.getShort(o + bb_pos) : 0;
  }
  public String getName() {
    int o = __offset(6);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getCode() {
    int o = __offset(34);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getCategory() {
    int o = __offset(30);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getId() {
    int o = __offset(4);
    return o != 0 ? __string(o + bb_pos) : null;
  }
  public String getLink() {
    int o = __offset(36);
    return o != 0 ? __string(o + bb_pos) : null;
  }
}
