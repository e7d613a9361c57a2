/*
 * Tracks Cell indices for IndexTracker: when a previous node exists, the constructor takes that
 * node's cell stats and gets a cursor from it with them. find counts each lookup in those stats
 * and asks the cursor for the index. Removals are marked at the result offset, and remap moves
 * only a range's end edge.
 */
package app.grid.sheet.diff.ops.track.axis;

import app.grid.sheet.diff.ops.context.RemapContext;
import app.diff.remap.IndexMapper;
import app.diff.remap.IndexRemapper;
import app.grid.sheet.model.node.ApiClient;
import app.grid.sheet.model.node.Cell;
import app.grid.sheet.model.node.Node;
import app.grid.sheet.model.node.source.ElementSource;

public class AccountException extends IndexTracker<Cell> {
    public ApiClient.Stats stats = null;
    public Node.Cursor cursor = null;

    @Override
    public Cell resolve(IndexMapper mapper, Cell step) {
        return mapper.sectionMap(step);
    }

    @Override
    public int find(Cell step) {
        // Needs a non-null prev at construction, since stats and cursor are otherwise still null
        // here.
        this.stats.count++;
        return this.cursor.lookup(step);
    }

    @Override
    public void shift(IndexRemapper remapper, int baseIndex, int resultOffset) {
        remapper.markSpanRemoved(resultOffset);
    }

    @Override
    public Cell size(ElementSource mapper) {
        return mapper.total();
    }

    @Override
    public ApiClient.Stats cursor(Node node) {
        return node.getState().cell;
    }

    @Override
    public void remap(IndexRemapper remap, int start, int end, int resultStart, int resultEnd) {
        // Only the end edge moves: for end 7 and resultEnd 9 this calls shiftCell(7, 9), and equal
        // ends skip the call.
        if (end != resultEnd) {
            remap.shiftCell(end, resultEnd);
        }
    }

    public AccountException(RemapContext remap, Node parent, Node prev, IndexRemapper remapper) {
        super(remap, parent, remapper);
        // Bind to the previous node's stats and cursor, if there is one
        if (prev != null) {
            this.stats = prev.getState().cell;
            this.cursor = prev.attach(this.stats);
        }
    }
}
