/*
 * Writes a three-slot FlatBuffers table and builds a four-byte vector for the same builder. Field
 * values equal to 0 are not stored.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table builder with three fields: an offset, an int and a byte.
 */
public final class TagRecord extends Table {
    public static int createTagRecord(FlatBufferBuilder builder, int kind, int nameOffset, byte flag) {
        builder.startTable(3);
        // The two four-byte slots go in before the one-byte flag so the byte does not force
        // padding between them. Readers locate fields by slot, not by this order.
        addName(builder, nameOffset);
        addKind(builder, kind);
        addFlag(builder, flag);
        return endTagRecord(builder);
    }

    public static void addKind(FlatBufferBuilder builder, int kind) {
        builder.addInt(0, kind, 0);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(1, nameOffset, 0);
    }

    public static void addFlag(FlatBufferBuilder builder, byte flag) {
        builder.addByte(2, flag, 0);
    }

    public static int endTagRecord(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createCodesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // Entries are pushed in reverse because the builder fills from the end, so they read back
        // in array order.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }
}
