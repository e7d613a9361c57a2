/*
 * Reads and writes a FlatBuffers table of four float vectors, a long and a string. getRootAs
 * locates the table in a finished buffer, and the indexed accessors then read floats straight from
 * it while the Length methods give their counts. To build one, create the vectors and the label
 * first, then pass their offsets to createSensorFrame.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * FlatBuffers table with four float vectors, a long timestamp and a string label.
 */
public final class SensorFrame extends Table {
    public static SensorFrame getRootAs(ByteBuffer buffer) {
        return getRootAs(buffer, new SensorFrame());
    }

    public static SensorFrame getRootAs(ByteBuffer buffer, SensorFrame obj) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset at the buffer's position counts from that position; with position 8 and
        // a stored value of 12, the table begins at byte 20.
        return obj.init(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    public SensorFrame init(int bb_pos, ByteBuffer bb) {
        this.bb_pos = bb_pos;
        this.bb = bb;
        return this;
    }

    public float alphas(int index) {
        int offset = __offset(4);
        // __vector skips the length prefix and gives the first element's position, so index 2
        // reads the four bytes 8 past it. Callers keep index below alphasLength().
        return offset != 0 ? bb.getFloat(__vector(offset) + index * 4) : 0.0f;
    }

    public int alphasLength() {
        int offset = __offset(4);
        // An absent vector reports length 0, and alphas then returns 0.0f for any index, so a loop
        // bounded by the length never reads it.
        return offset != 0 ? __vector_len(offset) : 0;
    }

    public float betas(int index) {
        int offset = __offset(6);
        return offset != 0 ? bb.getFloat(__vector(offset) + index * 4) : 0.0f;
    }

    public int betasLength() {
        int offset = __offset(6);
        return offset != 0 ? __vector_len(offset) : 0;
    }

    public float gammas(int index) {
        int offset = __offset(8);
        return offset != 0 ? bb.getFloat(__vector(offset) + index * 4) : 0.0f;
    }

    public int gammasLength() {
        int offset = __offset(8);
        return offset != 0 ? __vector_len(offset) : 0;
    }

    public float deltas(int index) {
        int offset = __offset(10);
        return offset != 0 ? bb.getFloat(__vector(offset) + index * 4) : 0.0f;
    }

    public int deltasLength() {
        int offset = __offset(10);
        return offset != 0 ? __vector_len(offset) : 0;
    }

    public long timestamp() {
        // timestamp and label use vtable entries 12 and 14, which are slots 4 and 5, after the
        // four vector slots 0 to 3.
        int offset = __offset(12);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0L;
    }

    public String label() {
        int offset = __offset(14);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public static int createSensorFrame(
            FlatBufferBuilder builder,
            int alphasOffset,
            int betasOffset,
            int gammasOffset,
            int deltasOffset,
            long timestamp,
            int labelOffset) {
        // Opens a table with six slots. The vector and label offsets must come from this builder
        // and be created before this call.
        builder.startTable(6);
        // The eight-byte timestamp is added first so the four-byte offsets after it need no
        // padding.
        addTimestamp(builder, timestamp);
        addLabel(builder, labelOffset);
        addDeltas(builder, deltasOffset);
        addGammas(builder, gammasOffset);
        addBetas(builder, betasOffset);
        addAlphas(builder, alphasOffset);
        return endSensorFrame(builder);
    }

    public static void addAlphas(FlatBufferBuilder builder, int alphasOffset) {
        builder.addOffset(0, alphasOffset, 0);
    }

    public static void addBetas(FlatBufferBuilder builder, int betasOffset) {
        builder.addOffset(1, betasOffset, 0);
    }

    public static void addGammas(FlatBufferBuilder builder, int gammasOffset) {
        builder.addOffset(2, gammasOffset, 0);
    }

    public static void addDeltas(FlatBufferBuilder builder, int deltasOffset) {
        builder.addOffset(3, deltasOffset, 0);
    }

    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.addLong(4, timestamp, 0L);
    }

    public static void addLabel(FlatBufferBuilder builder, int labelOffset) {
        builder.addOffset(5, labelOffset, 0);
    }

    public static int endSensorFrame(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createAlphasVector(FlatBufferBuilder builder, float[] data) {
        builder.startVector(4, data.length, 4);
        // Elements are pushed from the last one back, because the builder fills from the end; this
        // leaves index 0 at the lowest address.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addFloat(data[i]);
        }
        // Returns the vector's offset, with the count written just before the data; an empty array
        // yields length 0.
        return builder.endVector();
    }

    public static int createBetasVector(FlatBufferBuilder builder, float[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addFloat(data[i]);
        }
        return builder.endVector();
    }

    public static int createGammasVector(FlatBufferBuilder builder, float[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addFloat(data[i]);
        }
        return builder.endVector();
    }

    public static int createDeltasVector(FlatBufferBuilder builder, float[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addFloat(data[i]);
        }
        return builder.endVector();
    }
}
