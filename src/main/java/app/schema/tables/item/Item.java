/*
 * Builds an Item table with 47 field slots in a FlatBufferBuilder. Each add method writes one
 * field into a table that must already be open, either inside createItem or by a caller who calls
 * startTable, adds fields and closes with endItem. The create*Vector helpers build arrays that
 * must be finished before the table is started. Their returned offsets, like those of strings or
 * other tables, go to the offset-typed add methods. A value equal to the field default (0, 0L or
 * false) is skipped, so passing a zero offset leaves that field absent.
 */
package app.schema.tables.item;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Item extends Table {
  /**
   * Slot 2 holds a 64-bit scalar; a value of 0 is not written and reads back as the default.
   */
  public static void addCreatedAt(FlatBufferBuilder builder, long createdAt) { builder.addLong(2, createdAt, 0L); }
  public static void addPriority(FlatBufferBuilder builder, short priority) { builder.addShort(3, priority, 0); }
  /**
   * Slot 42 holds a reference, so region must be the offset returned when the referenced object
   * was built earlier in the same builder.
   */
  public static void addRegion(FlatBufferBuilder builder, int region) { builder.addOffset(42, region, 0); }
  /**
   * Slot 7 is written with addInt, so parent is stored as a raw 32-bit value, not as a reference.
   */
  public static void addParent(FlatBufferBuilder builder, int parent) { builder.addInt(7, parent, 0); }
  /**
   * A boolean takes one byte; false equals the default and is omitted.
   */
  public static void addActive(FlatBufferBuilder builder, boolean active) { builder.addBoolean(29, active, false); }
  public static void addOwner(FlatBufferBuilder builder, int owner) { builder.addOffset(6, owner, 0); }
  public static void addBrand(FlatBufferBuilder builder, int brand) { builder.addOffset(5, brand, 0); }
  /**
   * Elements are pushed last to first because the builder writes back to front, so data[0] ends up
   * as element 0. For example, {5, 6, 7} is added as 7, 6, 5 and reads back as 5, 6, 7. An empty
   * array gives a zero-length vector.
   */
  public static int createSpanVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addGroup(FlatBufferBuilder builder, int group) { builder.addOffset(12, group, 0); }
  public static void addWidth(FlatBufferBuilder builder, int width) { builder.addOffset(19, width, 0); }
  public static void addKind(FlatBufferBuilder builder, int kind) { builder.addInt(15, kind, 0); }
  public static void addSeed(FlatBufferBuilder builder, long seed) { builder.addLong(38, seed, 0L); }
  public static void addDepth(FlatBufferBuilder builder, int depth) { builder.addOffset(17, depth, 0); }
  public static void addRank(FlatBufferBuilder builder, int rank) { builder.addOffset(34, rank, 0); }
  public static void addExtra(FlatBufferBuilder builder, int extra) { builder.addOffset(39, extra, 0); }
  public static void addMode(FlatBufferBuilder builder, int mode) { builder.addOffset(22, mode, 0); }
  /**
   * Uses the same reverse fill as the int vectors, but with 2-byte elements and 2-byte alignment.
   */
  public static int createLevelsVector(FlatBufferBuilder builder, short[] data) { builder.startVector(2, data.length, 2); for (int i = data.length - 1; i >= 0; i--) builder.addShort(data[i]); return builder.endVector(); }
  public static void addFlags(FlatBufferBuilder builder, short flags) { builder.addShort(44, flags, 0); }
  public static int createTagsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addEnabled(FlatBufferBuilder builder, boolean enabled) { builder.addBoolean(27, enabled, false); }
  public static void addVisible(FlatBufferBuilder builder, boolean visible) { builder.addBoolean(46, visible, false); }
  public static void addLocked(FlatBufferBuilder builder, boolean locked) { builder.addBoolean(26, locked, false); }
  public static void addId(FlatBufferBuilder builder, int id) { builder.addOffset(1, id, 0); }
  public static void addIcon(FlatBufferBuilder builder, int icon) { builder.addOffset(13, icon, 0); }
  public static void addUpdatedAt(FlatBufferBuilder builder, long updatedAt) { builder.addLong(10, updatedAt, 0L); }
  /**
   * Takes every field as a parameter. Every offset argument must point at an object finished
   * before this call, because the table stays open from startTable to endItem and nothing else can
   * be built inside it.
   */
  public static int createItem(FlatBufferBuilder builder, int key, int id, long createdAt, short priority, int status, int brand, int owner, int parent, int index, long modified, long updatedAt, int start, int group, int icon, int label, int kind, int scope, int depth, long stamp, int width, short sub, int limit, int mode, int layer, boolean hidden, boolean pinned, boolean locked, boolean enabled, boolean deleted, boolean active, int base, int meta, int target, int offset, int rank, int hint, int color, long serial, long seed, int extra, int code, short unit, int region, int scale, short flags, int note, boolean visible) {
    // 47 is the highest slot used (46) plus one; any slot passed to an add method must stay below
    // it.
    builder.startTable(47);
    // Fields go in by size: the 8-byte longs first, then the 4-byte offsets and ints, then the
    // 2-byte shorts, then the 1-byte booleans. This order keeps alignment padding between fields
    // small.
    addSeed(builder, seed);
    addSerial(builder, serial);
    addStamp(builder, stamp);
    addUpdatedAt(builder, updatedAt);
    addModified(builder, modified);
    addCreatedAt(builder, createdAt);
    addNote(builder, note);
    addScale(builder, scale);
    addRegion(builder, region);
    addCode(builder, code);
    addExtra(builder, extra);
    addColor(builder, color);
    addHint(builder, hint);
    addRank(builder, rank);
    addOffset(builder, offset);
    addTarget(builder, target);
    addMeta(builder, meta);
    addBase(builder, base);
    addLayer(builder, layer);
    addMode(builder, mode);
    addLimit(builder, limit);
    addWidth(builder, width);
    addDepth(builder, depth);
    addScope(builder, scope);
    addKind(builder, kind);
    addLabel(builder, label);
    addIcon(builder, icon);
    addGroup(builder, group);
    addStart(builder, start);
    addIndex(builder, index);
    addParent(builder, parent);
    addOwner(builder, owner);
    addBrand(builder, brand);
    addStatus(builder, status);
    addId(builder, id);
    addKey(builder, key);
    // The 2-byte shorts follow the 4-byte group.
    addFlags(builder, flags);
    addUnit(builder, unit);
    addSubKind(builder, sub);
    addPriority(builder, priority);
    // The booleans come last because they are the smallest fields.
    addVisible(builder, visible);
    addActive(builder, active);
    addDeleted(builder, deleted);
    addEnabled(builder, enabled);
    addLocked(builder, locked);
    addPinned(builder, pinned);
    addHidden(builder, hidden);
    // Closes the table and returns its offset, which can be used as a root or referenced from
    // another table.
    return endItem(builder);
  }

  public static void addHidden(FlatBufferBuilder builder, boolean hidden) { builder.addBoolean(24, hidden, false); }
  public static void addScope(FlatBufferBuilder builder, int scope) { builder.addOffset(16, scope, 0); }
  public static void addSubKind(FlatBufferBuilder builder, short sub) { builder.addShort(20, sub, 0); }
  public static void addTarget(FlatBufferBuilder builder, int target) { builder.addOffset(32, target, 0); }
  public static void addSerial(FlatBufferBuilder builder, long serial) { builder.addLong(37, serial, 0L); }
  public static void addLayer(FlatBufferBuilder builder, int layer) { builder.addOffset(23, layer, 0); }
  /**
   * Slot 30 is a plain 32-bit scalar, not an offset, so any int except 0 is stored as given.
   */
  public static void addBase(FlatBufferBuilder builder, int base) { builder.addInt(30, base, 0); }
  public static void addIndex(FlatBufferBuilder builder, int index) { builder.addOffset(8, index, 0); }
  public static void addStatus(FlatBufferBuilder builder, int status) { builder.addOffset(4, status, 0); }
  /**
   * Must pair with the startTable call that opened the table; endTable writes the vtable and
   * returns the table's offset.
   */
  public static int endItem(FlatBufferBuilder builder) { return builder.endTable(); }
  /**
   * Slot 0 is the first field; as in every offset slot, 0 means absent.
   */
  public static void addKey(FlatBufferBuilder builder, int key) { builder.addOffset(0, key, 0); }
  public static void addOffset(FlatBufferBuilder builder, int offset) { builder.addOffset(33, offset, 0); }
  public static void addLimit(FlatBufferBuilder builder, int limit) { builder.addOffset(21, limit, 0); }
  public static void addScale(FlatBufferBuilder builder, int scale) { builder.addOffset(43, scale, 0); }
  public static void addPinned(FlatBufferBuilder builder, boolean pinned) { builder.addBoolean(25, pinned, false); }
  public static void addStart(FlatBufferBuilder builder, int start) { builder.addOffset(11, start, 0); }
  public static void addDeleted(FlatBufferBuilder builder, boolean deleted) { builder.addBoolean(28, deleted, false); }
  public static void addModified(FlatBufferBuilder builder, long modified) { builder.addLong(9, modified, 0L); }
  public static void addUnit(FlatBufferBuilder builder, short unit) { builder.addShort(41, unit, 0); }
  public static void addCode(FlatBufferBuilder builder, int code) { builder.addOffset(40, code, 0); }
  public static void addStamp(FlatBufferBuilder builder, long stamp) { builder.addLong(18, stamp, 0L); }
  /**
   * Builds the same reverse-filled 4-byte vector as createSpanVector and createTagsVector, so it
   * must also be called before the table is started.
   */
  public static int createIdsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }
  public static void addLabel(FlatBufferBuilder builder, int label) { builder.addOffset(14, label, 0); }
  public static void addNote(FlatBufferBuilder builder, int note) { builder.addOffset(45, note, 0); }
  public static void addHint(FlatBufferBuilder builder, int hint) { builder.addOffset(35, hint, 0); }
  public static void addMeta(FlatBufferBuilder builder, int meta) { builder.addOffset(31, meta, 0); }
  public static void addColor(FlatBufferBuilder builder, int color) { builder.addOffset(36, color, 0); }
}
