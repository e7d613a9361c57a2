/*
 * Specializes ElementDiff for adapter-listener elements: load takes them from a Source, visit
 * dispatches to visitListener, and index resolves them through a mapper built over the similar
 * initializer's listStats, the same field statsOf returns. Removed ranges and moved spans become
 * block operations on the IndexRemapper, keyed on the range end.
 */
package app.core.tree.diff.model.node.model;

import app.core.tree.diff.model.diff.Visitor;
import app.core.tree.diff.model.tree.ElementVisitor;
import app.diff.remap.IndexRemapper;
import app.core.tree.model.model.ApiClient;
import app.core.tree.model.model.AppInitializer;
import app.core.tree.model.model.source.Source;

public class AdapterListener extends ElementDiff<app.core.tree.model.model.AdapterListener> {

    public ApiClient.Stats stats = null;
    public AppInitializer.Mapper mapper = null;

    public AdapterListener(Visitor visitor, AppInitializer target, AppInitializer similar, IndexRemapper mapper) {
        super(visitor, target, mapper);
        // Without a similar initializer both fields stay null, so index can only work on an
        // instance built with one; the mapper is created from the very stats object index
        // increments.
        if (similar != null) {
            stats = similar.getInfo().listStats;
            this.mapper = similar.createMapper(stats);
        }
    }

    @Override
    public app.core.tree.model.model.AdapterListener visit(ElementVisitor visitor, app.core.tree.model.model.AdapterListener list) {
        return visitor.visitListener(list);
    }

    @Override
    public int index(app.core.tree.model.model.AdapterListener list) {
        // every lookup is counted in the shared stats
        stats.count++;
        return mapper.indexOfListener(list);
    }

    @Override
    public void remapRange(IndexRemapper visitor, int from, int to) {
        visitor.markBlockRemoved(to);
    }

    @Override
    public app.core.tree.model.model.AdapterListener load(Source source) {
        return source.getListener();
    }

    @Override
    public ApiClient.Stats statsOf(AppInitializer list) {
        return list.getInfo().listStats;
    }

    @Override
    public void remapSpan(IndexRemapper visitor, int originalStart, int originalEnd, int targetStart, int targetEnd) {
        // A shift happens only when the end moved, e.g. ends 5 and 7 call shiftBlocks(5, 7), while
        // equal ends leave the blocks untouched.
        if (originalEnd != targetEnd) {
            visitor.shiftBlocks(originalEnd, targetEnd);
        }
    }
}
