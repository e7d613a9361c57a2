/*
 * Writes a three-slot FlatBuffers table with two long slots and builds a vector of longs for the
 * same builder.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table builder with an offset field and two long fields.
 */
public final class Interval extends Table {
    public static int createInterval(FlatBufferBuilder builder, int kind, long start, long end) {
        builder.startTable(3);
        // The two eight-byte values go in before the four-byte slot 0 to limit padding; readers
        // find each field by slot number, not by call order.
        addEnd(builder, end);
        addStart(builder, start);
        addKind(builder, kind);
        return endInterval(builder);
    }

    public static void addKind(FlatBufferBuilder builder, int kind) {
        builder.addOffset(0, kind, 0);
    }

    public static void addStart(FlatBufferBuilder builder, long start) {
        builder.addLong(1, start, 0L);
    }

    public static void addEnd(FlatBufferBuilder builder, long end) {
        builder.addLong(2, end, 0L);
    }

    public static int endInterval(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createBoundsVector(FlatBufferBuilder builder, long[] data) {
        // Eight-byte elements need eight-byte alignment. The elements are pushed last to first so
        // they read back in array order.
        builder.startVector(8, data.length, 8);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addLong(data[i]);
        }
        return builder.endVector();
    }
}
