/*
 * Specializes ElementDiff for HandlerEta elements: load takes them from a Source, visit dispatches
 * to visitHandler, and index resolves them through a mapper built over the similar initializer's
 * categoryStats, the field statsOf also returns. Removed ranges and moved spans become line
 * operations on the IndexRemapper, keyed on the range end.
 */
package app.core.tree.diff.model.node.model;

import app.core.tree.diff.model.diff.Visitor;
import app.core.tree.diff.model.tree.ElementVisitor;
import app.diff.remap.IndexRemapper;
import app.core.tree.model.model.ApiClient;
import app.core.tree.model.model.AppInitializer;
import app.core.tree.model.model.HandlerEta;
import app.core.tree.model.model.source.Source;

public class Category extends ElementDiff<HandlerEta> {

    public ApiClient.Stats stats = null;
    public AppInitializer.Mapper mapper = null;

    public Category(Visitor visitor, AppInitializer target, AppInitializer similar, IndexRemapper mapper) {
        super(visitor, target, mapper);
        // When similar is null both fields stay null, so index needs an instance built with one;
        // the mapper comes from the same stats index counts into.
        if (similar != null) {
            stats = similar.getInfo().categoryStats;
            this.mapper = similar.createMapper(stats);
        }
    }

    @Override
    public HandlerEta visit(ElementVisitor visitor, HandlerEta category) {
        return visitor.visitHandler(category);
    }

    @Override
    public int index(HandlerEta category) {
        // every lookup is counted in the shared stats
        stats.count++;
        return mapper.indexOfHandler(category);
    }

    @Override
    public void remapRange(IndexRemapper visitor, int from, int to) {
        // Only the end of the range is marked; from is not used.
        visitor.markLineRemoved(to);
    }

    @Override
    public HandlerEta load(Source source) {
        return source.getHandler();
    }

    @Override
    public ApiClient.Stats statsOf(AppInitializer list) {
        return list.getInfo().categoryStats;
    }

    @Override
    public void remapSpan(IndexRemapper visitor, int originalStart, int originalEnd, int targetStart, int targetEnd) {
        // Shifts only when the end moved, e.g. ends 3 and 8 call shiftLines(3, 8); start positions
        // are ignored.
        if (originalEnd != targetEnd) {
            visitor.shiftLines(originalEnd, targetEnd);
        }
    }
}
