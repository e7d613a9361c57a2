/*
 * Reads and writes a FlatBuffers table with two string fields, a path in slot 0 and a name in slot
 * 1.
 */
package app.sync;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class EntryTable2 extends Table {

    /**
     * Vtable offset 4 is slot 0 (4 + 2 × slot); __offset returns 0 when the field was not written,
     * which gives null.
     */
    public final String getPath() {
        int o = __offset(4);
        if (o != 0) {
            return __string(o + this.bb_pos);
        }
        return null;
    }

    public final String getName() {
        int o = __offset(6);
        if (o != 0) {
            return __string(o + this.bb_pos);
        }
        return null;
    }

    public final EntryTable2 init(int position, ByteBuffer buffer) {
        this.bb_pos = position;
        this.bb = buffer;
        return this;
    }

    /**
     * Both offsets must come from strings created before startTable; an offset of 0 equals the
     * default and is left out.
     */
    public static int createEntry(FlatBufferBuilder builder, int pathOffset, int nameOffset) {
        builder.startTable(2);
        builder.addOffset(1, nameOffset, 0);
        builder.addOffset(0, pathOffset, 0);
        return builder.endTable();
    }
}
