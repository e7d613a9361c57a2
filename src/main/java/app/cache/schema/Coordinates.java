/*
 * Writes a four-slot FlatBuffers table of int fields into a FlatBufferBuilder. createCoordinates
 * wraps startTable, the four add calls and endTable, and returns the table's offset.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table builder with four int fields.
 */
public final class Coordinates extends Table {
    public static int createCoordinates(FlatBufferBuilder builder, int firstOffset, int secondOffset, int thirdOffset, int fourthOffset) {
        // The slot count 4 sizes the vtable, so each add call below must use a slot from 0 to 3.
        // Any value equal to its default 0 is skipped, and a reader gets 0 back for it.
        builder.startTable(4);
        addFourth(builder, fourthOffset);
        addThird(builder, thirdOffset);
        addSecond(builder, secondOffset);
        addFirst(builder, firstOffset);
        return endCoordinates(builder);
    }

    public static void addFirst(FlatBufferBuilder builder, int firstOffset) {
        builder.addInt(0, firstOffset, 0);
    }

    public static void addSecond(FlatBufferBuilder builder, int secondOffset) {
        builder.addInt(1, secondOffset, 0);
    }

    public static void addThird(FlatBufferBuilder builder, int thirdOffset) {
        builder.addInt(2, thirdOffset, 0);
    }

    public static void addFourth(FlatBufferBuilder builder, int fourthOffset) {
        builder.addInt(3, fourthOffset, 0);
    }

    public static int endCoordinates(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
