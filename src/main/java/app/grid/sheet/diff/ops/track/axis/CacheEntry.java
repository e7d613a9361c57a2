/*
 * Tracks Segment indices for IndexTracker: when a previous node exists, the constructor takes that
 * node's span stats and gets a cursor from it with them. find counts each lookup in those stats
 * and asks the cursor's count for the index. Removed rows are marked at the result offset, and
 * remap moves only a range's end edge.
 */
package app.grid.sheet.diff.ops.track.axis;

import app.grid.sheet.diff.ops.context.RemapContext;
import app.diff.remap.IndexMapper;
import app.diff.remap.IndexRemapper;
import app.grid.sheet.model.node.ApiClient;
import app.grid.sheet.model.node.Node;
import app.grid.sheet.model.node.Segment;
import app.grid.sheet.model.node.source.ElementSource;

public class CacheEntry extends IndexTracker<Segment> {
    public ApiClient.Stats stats = null;
    public Node.Cursor cursor = null;

    @Override
    public Segment resolve(IndexMapper mapper, Segment step) {
        return mapper.lookupSegment(step);
    }

    @Override
    public int find(Segment step) {
        // Needs a non-null prev at construction, since stats and cursor are otherwise still null
        // here.
        this.stats.count++;
        return this.cursor.count(step);
    }

    @Override
    public void shift(IndexRemapper remapper, int baseIndex, int resultOffset) {
        remapper.markRowRemoved(resultOffset);
    }

    @Override
    public Segment size(ElementSource mapper) {
        return mapper.colRemoved();
    }

    @Override
    public ApiClient.Stats cursor(Node node) {
        return node.getState().span;
    }

    @Override
    public void remap(IndexRemapper remap, int start, int end, int resultStart, int resultEnd) {
        // Only the end edge moves: for end 4 and resultEnd 2 this calls shiftRow(4, 2), and equal
        // ends skip the call.
        if (end != resultEnd) {
            remap.shiftRow(end, resultEnd);
        }
    }

    public CacheEntry(RemapContext remap, Node parent, Node prev, IndexRemapper remapper) {
        super(remap, parent, remapper);
        // Bind to the previous node's stats and cursor, if there is one
        if (prev != null) {
            this.stats = prev.getState().span;
            this.cursor = prev.attach(this.stats);
        }
    }
}
