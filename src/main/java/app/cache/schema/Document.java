/*
 * Reads and writes a FlatBuffers table of thirteen slots holding strings, ints, a byte and longs.
 * For reading, getRootAs points a Document at the table inside a finished buffer. Each accessor
 * then looks up its slot through the table's vtable and returns null or zero when the slot is
 * absent. For writing, createDocument or the add methods run between startTable and endDocument,
 * and every string offset must be created on the builder beforehand.
 */
package app.cache.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * FlatBuffers table with string, int, byte and long fields.
 */
public final class Document extends Table {
    public static Document getRootAs(ByteBuffer buffer) {
        return getRootAs(buffer, new Document());
    }

    /**
     * Passing an existing obj reuses it instead of allocating a new one, as the one-argument form
     * does.
     */
    public static Document getRootAs(ByteBuffer buffer, Document obj) {
        // Sets little-endian, the FlatBuffers wire order, on the caller's own buffer, so later
        // readers of that buffer see the changed order too.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The int at position is the root offset, counted from that position; for example,
        // position 0 holding 16 places the table at byte 16.
        return obj.init(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    public Document init(int bb_pos, ByteBuffer bb) {
        this.bb_pos = bb_pos;
        this.bb = bb;
        return this;
    }

    public String title() {
        // A vtable offset is 4 plus twice the slot number, so 4 is slot 0, written by addTitle. A
        // zero result means the field was not stored, and title returns null.
        int offset = __offset(4);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public String subject() {
        int offset = __offset(6);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public int version() {
        int offset = __offset(8);
        // A stored 0 and an absent field both read as 0, because the builder skips values equal to
        // the default.
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    public byte kind() {
        int offset = __offset(10);
        return offset != 0 ? bb.get(offset + bb_pos) : 0;
    }

    public String summary() {
        int offset = __offset(12);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public String author() {
        int offset = __offset(14);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public int count() {
        int offset = __offset(16);
        return offset != 0 ? bb.getInt(offset + bb_pos) : 0;
    }

    public long createdAt() {
        // 22 is 4 + 2 × 9, matching addCreatedAt's slot 9; slots 7 and 8 are written by
        // addRevision and addSerial.
        int offset = __offset(22);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0L;
    }

    public long updatedAt() {
        int offset = __offset(24);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0L;
    }

    public String hash() {
        int offset = __offset(26);
        return offset != 0 ? __string(offset + bb_pos) : null;
    }

    public long sizeBytes() {
        int offset = __offset(28);
        return offset != 0 ? bb.getLong(offset + bb_pos) : 0L;
    }

    public static int createDocument(
            FlatBufferBuilder builder,
            int titleOffset,
            int subjectOffset,
            int version,
            byte kind,
            int summaryOffset,
            int authorOffset,
            int count,
            long revision,
            long serial,
            long createdAt,
            long updatedAt,
            int hashOffset,
            long sizeBytes) {
        // Opens a table with 13 vtable slots. Every string offset passed in must already exist,
        // because the builder cannot start a nested object while this table is open.
        builder.startTable(13);
        // Eight-byte fields go first, then four-byte ones, and the single byte last, which keeps
        // alignment padding small. Readers find each field by its slot number, not by this order.
        addSizeBytes(builder, sizeBytes);
        addUpdatedAt(builder, updatedAt);
        addCreatedAt(builder, createdAt);
        addSerial(builder, serial);
        addRevision(builder, revision);
        addHash(builder, hashOffset);
        addCount(builder, count);
        addAuthor(builder, authorOffset);
        addSummary(builder, summaryOffset);
        addVersion(builder, version);
        addSubject(builder, subjectOffset);
        addTitle(builder, titleOffset);
        addKind(builder, kind);
        return endDocument(builder);
    }

    public static void addTitle(FlatBufferBuilder builder, int titleOffset) {
        builder.addOffset(0, titleOffset, 0);
    }

    public static void addSubject(FlatBufferBuilder builder, int subjectOffset) {
        builder.addOffset(1, subjectOffset, 0);
    }

    public static void addVersion(FlatBufferBuilder builder, int version) {
        builder.addInt(2, version, 0);
    }

    public static void addKind(FlatBufferBuilder builder, byte kind) {
        builder.addByte(3, kind, 0);
    }

    public static void addSummary(FlatBufferBuilder builder, int summaryOffset) {
        builder.addOffset(4, summaryOffset, 0);
    }

    public static void addAuthor(FlatBufferBuilder builder, int authorOffset) {
        builder.addOffset(5, authorOffset, 0);
    }

    public static void addCount(FlatBufferBuilder builder, int count) {
        builder.addInt(6, count, 0);
    }

    public static void addRevision(FlatBufferBuilder builder, long revision) {
        builder.addLong(7, revision, 0L);
    }

    public static void addSerial(FlatBufferBuilder builder, long serial) {
        builder.addLong(8, serial, 0L);
    }

    public static void addCreatedAt(FlatBufferBuilder builder, long createdAt) {
        builder.addLong(9, createdAt, 0L);
    }

    public static void addUpdatedAt(FlatBufferBuilder builder, long updatedAt) {
        builder.addLong(10, updatedAt, 0L);
    }

    public static void addHash(FlatBufferBuilder builder, int hashOffset) {
        builder.addOffset(11, hashOffset, 0);
    }

    public static void addSizeBytes(FlatBufferBuilder builder, long sizeBytes) {
        builder.addLong(12, sizeBytes, 0L);
    }

    public static int endDocument(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
