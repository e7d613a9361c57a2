/*
 * Specializes ElementDiff for emoji-create elements: load takes them from a Source, visit
 * dispatches to visitEmojiCreate, and index resolves them through a mapper built over the similar
 * initializer's eventStats, which statsOf also reads. Removed ranges and moved spans become
 * section operations on the IndexRemapper, keyed on the range start rather than its end.
 */
package app.core.tree.diff.model.node.model;

import app.core.tree.diff.model.diff.Visitor;
import app.core.tree.diff.model.tree.ElementVisitor;
import app.diff.remap.IndexRemapper;
import app.core.tree.model.model.ApiClient;
import app.core.tree.model.model.AppInitializer;
import app.core.tree.model.model.EmojiCreateFragment;
import app.core.tree.model.model.source.Source;

public class AppEventBus extends ElementDiff<EmojiCreateFragment> {

    public ApiClient.Stats stats = null;
    public AppInitializer.Mapper mapper = null;

    public AppEventBus(Visitor visitor, AppInitializer target, AppInitializer similar, IndexRemapper mapper) {
        super(visitor, target, mapper);
        // Without a similar initializer stats and mapper remain null, so index needs an instance
        // built with one; the mapper is created from the same stats that index increments.
        if (similar != null) {
            stats = similar.getInfo().eventStats;
            this.mapper = similar.createMapper(stats);
        }
    }

    @Override
    public EmojiCreateFragment visit(ElementVisitor visitor, EmojiCreateFragment event) {
        return visitor.visitEmojiCreate(event);
    }

    @Override
    public int index(EmojiCreateFragment event) {
        // every lookup is counted in the shared stats
        stats.count++;
        return mapper.indexOfEmojiCreate(event);
    }

    @Override
    public void remapRange(IndexRemapper visitor, int from, int to) {
        // Marks the section removed at the start index; to is not used.
        visitor.markSectionRemoved(from);
    }

    @Override
    public EmojiCreateFragment load(Source source) {
        return source.getEmoji();
    }

    @Override
    public ApiClient.Stats statsOf(AppInitializer list) {
        return list.getInfo().eventStats;
    }

    @Override
    public void remapSpan(IndexRemapper visitor, int originalStart, int originalEnd, int targetStart, int targetEnd) {
        // Shifts only when the start moved, e.g. starts 2 and 4 call shiftSection(2, 4); the end
        // positions play no part.
        if (originalStart != targetStart) {
            visitor.shiftSection(originalStart, targetStart);
        }
    }

}
