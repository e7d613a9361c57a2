/*
 * Builds a two-slot table whose x and y fields hold references to objects built earlier.
 * createPoint2 opens the table, adds y and then x, and closes it; a 0 argument leaves that field
 * absent.
 */
package app.schema.tables.item;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class Point2 extends Table {
  public static int createPoint2(FlatBufferBuilder builder, int x, int y) {
    builder.startTable(2);
    Point2.addY(builder, y);
    Point2.addX(builder, x);
    return Point2.endPoint2(builder);
  }

  public static void addY(FlatBufferBuilder builder, int y) {
    builder.addOffset(1, y, 0);
  }

  public static void addX(FlatBufferBuilder builder, int x) {
    builder.addOffset(0, x, 0);
  }

  public static int endPoint2(FlatBufferBuilder builder) {
    final int o = builder.endTable();
    return o;
  }
}
