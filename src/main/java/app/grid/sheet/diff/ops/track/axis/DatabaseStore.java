/*
 * Tracks AdConfigFetchKt indices for IndexTracker: when a previous node exists, the constructor
 * takes that node's index stats and gets a cursor from it with them. find counts each lookup in
 * those stats and asks the cursor to locate the index. Unlike the Cell and Segment trackers,
 * removals are marked at the base index and remap moves only a range's start edge.
 */
package app.grid.sheet.diff.ops.track.axis;

import app.grid.sheet.diff.ops.context.RemapContext;
import app.diff.remap.IndexMapper;
import app.diff.remap.IndexRemapper;
import app.grid.sheet.model.node.AdConfigFetchKt;
import app.grid.sheet.model.node.ApiClient;
import app.grid.sheet.model.node.Node;
import app.grid.sheet.model.node.source.ElementSource;

public class DatabaseStore extends IndexTracker<AdConfigFetchKt> {
    public ApiClient.Stats stats = null;
    public Node.Cursor cursor = null;

    @Override
    public AdConfigFetchKt resolve(IndexMapper mapper, AdConfigFetchKt step) {
        return mapper.lookupConfig(step);
    }

    @Override
    public int find(AdConfigFetchKt step) {
        // Needs a non-null prev at construction, since stats and cursor are otherwise still null
        // here.
        this.stats.count++;
        return this.cursor.locate(step);
    }

    @Override
    public void shift(IndexRemapper remapper, int baseIndex, int resultOffset) {
        // The result offset is ignored; the removed column is keyed by its base index.
        remapper.markColRemoved(baseIndex);
    }

    @Override
    public AdConfigFetchKt size(ElementSource mapper) {
        return mapper.count();
    }

    @Override
    public ApiClient.Stats cursor(Node node) {
        return node.getState().index;
    }

    @Override
    public void remap(IndexRemapper remap, int start, int end, int resultStart, int resultEnd) {
        // Only the start edge moves: for start 3 and resultStart 5 this calls shiftColumn(3, 5),
        // and equal starts skip the call.
        if (start != resultStart) {
            remap.shiftColumn(start, resultStart);
        }
    }

    public DatabaseStore(RemapContext remap, Node parent, Node prev, IndexRemapper remapper) {
        super(remap, parent, remapper);
        // Bind to the previous node's stats and cursor, if there is one
        if (prev != null) {
            this.stats = prev.getState().index;
            this.cursor = prev.attach(this.stats);
        }
    }
}
