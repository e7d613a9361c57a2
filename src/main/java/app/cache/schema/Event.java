/*
 * Writes a thirty-slot FlatBuffers table and builds standalone vectors of four-byte elements for
 * the same builder. createEvent opens the table, fills every slot through the add methods in a
 * fixed order, and returns the offset from endEvent. The add methods can also be called directly
 * between startTable(30) and endEvent. Each create…Vector helper takes an int array and returns a
 * vector offset. The helpers must run before the table is started, because a builder accepts only
 * one open object at a time.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * FlatBuffers table builder with thirty fields and int vector helpers.
 */
public final class Event extends Table {
    /**
     * Takes every field as an argument. Offset parameters such as nameOffset must be created
     * beforehand, and any argument equal to 0 is left out of the table.
     */
    public static int createEvent(
            FlatBufferBuilder builder,
            int id,
            int nameOffset,
            byte level,
            byte phase,
            int sourceOffset,
            int targetOffset,
            int status,
            int code,
            int priority,
            int category,
            int severity,
            int sequence,
            int label,
            int rank,
            int weight,
            int depth,
            int score,
            int bucket,
            int scale,
            int mode,
            byte visible,
            int ordinal,
            int groupId,
            int parent,
            int owner,
            int region,
            int slot,
            int tagOffset,
            int size,
            byte enabled) {
        // startTable(30) sizes the vtable for slots 0 through 29, and 29 is the highest slot used,
        // by addEnabled. A slot outside that range would fall off the vtable.
        builder.startTable(30);
        // Readers do not depend on slot order, since each field's place is recorded in the vtable
        // under its slot number. Adding the four-byte values first, in descending slot order,
        // keeps padding down.
        addSize(builder, size);
        addTag(builder, tagOffset);
        addSlot(builder, slot);
        addRegion(builder, region);
        addOwner(builder, owner);
        addParent(builder, parent);
        addGroupId(builder, groupId);
        addOrdinal(builder, ordinal);
        addMode(builder, mode);
        addScale(builder, scale);
        addBucket(builder, bucket);
        addScore(builder, score);
        addDepth(builder, depth);
        addWeight(builder, weight);
        addRank(builder, rank);
        addLabel(builder, label);
        addSequence(builder, sequence);
        addSeverity(builder, severity);
        addCategory(builder, category);
        addPriority(builder, priority);
        addCode(builder, code);
        addStatus(builder, status);
        addTarget(builder, targetOffset);
        addSource(builder, sourceOffset);
        addName(builder, nameOffset);
        addId(builder, id);
        // The four byte-sized fields come last so they pack together at the end instead of forcing
        // padding between wider values.
        addEnabled(builder, enabled);
        addVisible(builder, visible);
        addPhase(builder, phase);
        addLevel(builder, level);
        return endEvent(builder);
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addOffset(0, id, 0);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(1, nameOffset, 0);
    }

    public static void addLevel(FlatBufferBuilder builder, byte level) {
        // addByte skips the write when level equals 0, so a zero level leaves the slot absent and
        // readers see the default.
        builder.addByte(2, level, 0);
    }

    public static void addPhase(FlatBufferBuilder builder, byte phase) {
        builder.addByte(3, phase, 0);
    }

    public static void addSource(FlatBufferBuilder builder, int sourceOffset) {
        builder.addOffset(4, sourceOffset, 0);
    }

    public static void addTarget(FlatBufferBuilder builder, int targetOffset) {
        builder.addOffset(5, targetOffset, 0);
    }

    public static void addStatus(FlatBufferBuilder builder, int status) {
        builder.addOffset(6, status, 0);
    }

    public static void addCode(FlatBufferBuilder builder, int code) {
        builder.addOffset(7, code, 0);
    }

    public static void addPriority(FlatBufferBuilder builder, int priority) {
        builder.addOffset(8, priority, 0);
    }

    public static void addCategory(FlatBufferBuilder builder, int category) {
        builder.addOffset(9, category, 0);
    }

    public static void addSeverity(FlatBufferBuilder builder, int severity) {
        builder.addOffset(10, severity, 0);
    }

    public static void addSequence(FlatBufferBuilder builder, int sequence) {
        builder.addOffset(11, sequence, 0);
    }

    public static void addLabel(FlatBufferBuilder builder, int label) {
        builder.addOffset(12, label, 0);
    }

    public static void addRank(FlatBufferBuilder builder, int rank) {
        builder.addOffset(13, rank, 0);
    }

    public static void addWeight(FlatBufferBuilder builder, int weight) {
        builder.addOffset(14, weight, 0);
    }

    public static void addDepth(FlatBufferBuilder builder, int depth) {
        builder.addOffset(15, depth, 0);
    }

    public static void addScore(FlatBufferBuilder builder, int score) {
        builder.addOffset(16, score, 0);
    }

    public static void addBucket(FlatBufferBuilder builder, int bucket) {
        builder.addOffset(17, bucket, 0);
    }

    public static void addScale(FlatBufferBuilder builder, int scale) {
        builder.addOffset(18, scale, 0);
    }

    public static void addMode(FlatBufferBuilder builder, int mode) {
        builder.addOffset(19, mode, 0);
    }

    public static void addVisible(FlatBufferBuilder builder, byte visible) {
        builder.addByte(20, visible, 0);
    }

    public static void addOrdinal(FlatBufferBuilder builder, int ordinal) {
        builder.addOffset(21, ordinal, 0);
    }

    public static void addGroupId(FlatBufferBuilder builder, int groupId) {
        builder.addOffset(22, groupId, 0);
    }

    public static void addParent(FlatBufferBuilder builder, int parent) {
        builder.addOffset(23, parent, 0);
    }

    public static void addOwner(FlatBufferBuilder builder, int owner) {
        builder.addOffset(24, owner, 0);
    }

    public static void addRegion(FlatBufferBuilder builder, int region) {
        builder.addOffset(25, region, 0);
    }

    public static void addSlot(FlatBufferBuilder builder, int slot) {
        builder.addOffset(26, slot, 0);
    }

    public static void addTag(FlatBufferBuilder builder, int tagOffset) {
        builder.addOffset(27, tagOffset, 0);
    }

    public static void addSize(FlatBufferBuilder builder, int size) {
        builder.addOffset(28, size, 0);
    }

    public static void addEnabled(FlatBufferBuilder builder, byte enabled) {
        builder.addByte(29, enabled, 0);
    }

    public static int endEvent(FlatBufferBuilder builder) {
        // endTable writes the vtable, or reuses an identical one already in the buffer. It returns
        // the table's offset for use as a parent field or for finish.
        return builder.endTable();
    }

    public static int createKeysVector(FlatBufferBuilder builder, int[] data) {
        // startVector reserves room for data.length four-byte elements aligned to four bytes, and
        // treats the builder as nested until endVector.
        builder.startVector(4, data.length, 4);
        // The builder grows from the end of its buffer toward the front, so pushing the last
        // element first leaves the elements in array order. For example, {7, 8, 9} is pushed as 9,
        // 8, 7 and reads back as 7, 8, 9.
        for (int i = data.length - 1; i >= 0; i--) {
            // addOffset turns each entry into an offset relative to where it is written, so every
            // entry must be an offset the builder already returned for an earlier object.
            builder.addOffset(data[i]);
        }
        // endVector writes the element count ahead of the data and returns the vector's offset. An
        // empty array gives a valid vector of length 0, while a null array throws at data.length.
        return builder.endVector();
    }

    public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createRanksVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            // addInt stores each value as it is, unlike the addOffset helpers for keys, values and
            // tags, whose entries are rewritten relative to their position.
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createScoresVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createOffsetsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createSizesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createLevelsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createSlotsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createMarksVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createFlagsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createWeightsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createLevelsVecVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        // Uses addOffset like createKeysVector, so each entry must name an object built earlier on
        // this builder.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createIdsVector(FlatBufferBuilder builder, int[] data) {
        // Uses the same layout as the other addInt helpers. The returned offset has meaning only
        // on this builder, and it becomes reachable only once a table slot stores it.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }
}
