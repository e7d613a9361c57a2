/*
 * Tracks Item indices for IndexTracker: when a previous node exists, the constructor takes the
 * stats in that node's cursor state and gets a cursor from it with them. find counts each lookup
 * in those stats and asks the cursor for the index. Removed items are marked at the base index,
 * and remap moves only a range's start edge.
 */
package app.grid.sheet.diff.ops.track.axis;

import app.grid.sheet.diff.ops.context.RemapContext;
import app.diff.remap.IndexMapper;
import app.diff.remap.IndexRemapper;
import app.grid.sheet.model.node.ApiClient;
import app.grid.sheet.model.node.Item;
import app.grid.sheet.model.node.Node;
import app.grid.sheet.model.node.source.ElementSource;

public class Logger extends IndexTracker<Item> {
    public ApiClient.Stats stats = null;
    public Node.Cursor cursor = null;

    @Override
    public Item resolve(IndexMapper mapper, Item step) {
        return mapper.lookup(step);
    }

    @Override
    public int find(Item step) {
        // Needs a non-null prev at construction, since stats and cursor are otherwise still null
        // here.
        this.stats.count++;
        return this.cursor.find(step);
    }

    @Override
    public void shift(IndexRemapper remapper, int baseIndex, int resultOffset) {
        // The result offset is ignored; the removed item is keyed by its base index.
        remapper.markItemRemoved(baseIndex);
    }

    @Override
    public Item size(ElementSource mapper) {
        return mapper.size();
    }

    @Override
    public ApiClient.Stats cursor(Node node) {
        return node.getState().cursor;
    }

    @Override
    public void remap(IndexRemapper remap, int start, int end, int resultStart, int resultEnd) {
        // Only the start edge moves: for start 0 and resultStart 2 this calls shiftItem(0, 2), and
        // equal starts skip the call.
        if (start != resultStart) {
            remap.shiftItem(start, resultStart);
        }
    }

    public Logger(RemapContext remap, Node parent, Node prev, IndexRemapper remapper) {
        super(remap, parent, remapper);
        // Bind to the previous node's stats and cursor, if there is one
        if (prev != null) {
            this.stats = prev.getState().cursor;
            this.cursor = prev.attach(this.stats);
        }
    }
}
