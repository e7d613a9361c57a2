/*
 * Specializes ElementDiff for photo elements: load takes them from a Source, visit dispatches to
 * visitPhoto, and index resolves them through a mapper built over the similar initializer's
 * photoStats, which statsOf also reads. Removed ranges and moved spans become row operations on
 * the IndexRemapper, keyed on the range end.
 */
package app.core.tree.diff.model.node.model;

import app.core.tree.diff.model.diff.Visitor;
import app.core.tree.diff.model.tree.ElementVisitor;
import app.diff.remap.IndexRemapper;
import app.core.tree.model.model.ApiClient;
import app.core.tree.model.model.AppInitializer;
import app.core.tree.model.model.source.Source;

public class Photo extends ElementDiff<app.core.tree.model.model.Photo> {

    public ApiClient.Stats stats = null;
    public AppInitializer.Mapper mapper = null;

    public Photo(Visitor visitor, AppInitializer target, AppInitializer similar, IndexRemapper mapper) {
        super(visitor, target, mapper);
        // With no similar initializer stats and mapper remain null, so index needs an instance
        // built with one; the mapper is made from the same stats index increments.
        if (similar != null) {
            stats = similar.getInfo().photoStats;
            this.mapper = similar.createMapper(stats);
        }
    }

    @Override
    public app.core.tree.model.model.Photo visit(ElementVisitor visitor, app.core.tree.model.model.Photo photo) {
        return visitor.visitPhoto(photo);
    }

    @Override
    public int index(app.core.tree.model.model.Photo photo) {
        // every lookup is counted in the shared stats
        stats.count++;
        return mapper.indexOfPhoto(photo);
    }

    @Override
    public void remapRange(IndexRemapper visitor, int from, int to) {
        // Only the end of the range is marked as a removed row; from is not used.
        visitor.markRowRemoved(to);
    }

    @Override
    public app.core.tree.model.model.Photo load(Source source) {
        return source.getPhoto();
    }

    @Override
    public ApiClient.Stats statsOf(AppInitializer list) {
        return list.getInfo().photoStats;
    }

    @Override
    public void remapSpan(IndexRemapper visitor, int originalStart, int originalEnd, int targetStart, int targetEnd) {
        // Rows shift only when the end moved, e.g. ends 4 and 6 call shiftRows(4, 6); equal ends
        // do nothing.
        if (originalEnd != targetEnd) {
            visitor.shiftRows(originalEnd, targetEnd);
        }
    }
}
