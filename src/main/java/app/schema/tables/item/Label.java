/*
 * Reads a root table of two optional strings from a buffer. parse sets little-endian order and
 * follows the root offset at the buffer's position; each getter then returns null when its field
 * is absent.
 */
package app.schema.tables.item;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Label extends Table {
  public static Label parse(ByteBuffer buf, Label obj) { buf.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(buf.getInt(buf.position()) + buf.position(), buf)); }
  public static Label parse(ByteBuffer buf) { return parse(buf, new Label()); }
  public Label init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }
  public String getCaption() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
}
