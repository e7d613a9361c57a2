/*
 * Keeps a shift structure and a removed-index bitset for each axis, and answers index lookups
 * through map methods that override those of Album. Callers record state with the shift and mark
 * methods and then query with map. A lookup reads whatever has been recorded by the time it runs,
 * so shifts and removals must be registered before mapping. Each map method asks the axis
 * RankSelect for a rank. A non-negative rank goes to select for the result, while a negative rank
 * falls back to the bitset.
 */
package app.diff.remap;

import app.diff.remap.MarkBits;
import app.diff.remap.RankSelect;

/**
 * IndexRemapper maps indices along 14 independent axes.
 *
 * Each axis gets:
 *   · A RankSelect holding the recorded shifts
 *   · A MarkBits bitset for removed indices
 */
public class IndexRemapper extends Album {

    // ── Axis → RankSelect + MarkBits ──

    public final RankSelect rowMap    = new RankSelect();
    /**
     * Each RankSelect is paired with the MarkBits of the same prefix, and only the methods of that
     * axis read or write the pair.
     */
    public final MarkBits   rowRemoved= new MarkBits();

    public final RankSelect pageMap   = new RankSelect();
    public final MarkBits   pageRemoved= new MarkBits();

    public final RankSelect sectionMap   = new RankSelect();
    public final MarkBits   sectionRemoved= new MarkBits();

    public final RankSelect unitMap   = new RankSelect();
    public final MarkBits   unitRemoved= new MarkBits();

    public final RankSelect colMap    = new RankSelect();
    public final MarkBits   colRemoved= new MarkBits();

    public final RankSelect tileMap   = new RankSelect();
    public final MarkBits   tileRemoved= new MarkBits();

    public final RankSelect valueMap  = new RankSelect();
    public final MarkBits   valueRemoved= new MarkBits();

    public final RankSelect keyMap    = new RankSelect();
    /**
     * keyMap and keyRemoved back the key axis, which is written through shiftSegment and
     * markSegmentRemoved and read through mapKey.
     */
    public final MarkBits   keyRemoved= new MarkBits();

    public final RankSelect cellMap   = new RankSelect();
    public final MarkBits   cellRemoved= new MarkBits();

    public final RankSelect groupMap  = new RankSelect();
    public final MarkBits   groupRemoved= new MarkBits();

    public final RankSelect offsetMap = new RankSelect();
    public final MarkBits   offsetRemoved= new MarkBits();

    public final RankSelect lineMap   = new RankSelect();
    public final MarkBits   lineRemoved= new MarkBits();

    public final RankSelect chunkMap  = new RankSelect();
    public final MarkBits   chunkRemoved= new MarkBits();

    public final RankSelect spanMap   = new RankSelect();
    public final MarkBits   spanRemoved= new MarkBits();

    // ═══════════════════════════════════════════════════════════════
    //  PER-AXIS API
    //  map*: with no recorded shift, a removed index maps to -1,
    //  any other index maps to itself.
    // ═══════════════════════════════════════════════════════════════

    // ROW
    public void shiftRow(int fromNew, int delta)        { rowMap.shift(fromNew, delta); }
    /**
     * Negative indices are skipped, so no bit is ever set for them, and no method here clears a
     * mark once set.
     */
    public void markRowRemoved(int newOrd)              { if (newOrd >= 0) rowRemoved.set(newOrd, true); }
    @Override public int mapRow(int ord) {
        // The sign of rank picks the path: a negative rank falls back to the removed bitset, and
        // any other rank is handed to select.
        int left = rowMap.rank(ord);
        // The ord >= 0 test keeps negative indices away from the bitset, so such an index comes
        // back unchanged. For example, ord 5 with rank -1 returns -1 if bit 5 was marked, else 5.
        if (left < 0) return (ord >= 0 && rowRemoved.get(ord)) ? -1 : ord;
        // With a non-negative rank the removed bit is not consulted, so a marked index covered by
        // a recorded shift still maps to whatever select returns.
        return rowMap.select(left);
    }

    // COL
    public void shiftCol(int fromNew, int delta)        { colMap.shift(fromNew, delta); }
    public void markColRemoved(int newOrd)              { if (newOrd >= 0) colRemoved.set(newOrd, true); }
    /**
     * Same rank-then-select lookup as mapRow, run against colMap and colRemoved.
     */
    @Override public int mapCol(int ord) {
        int left = colMap.rank(ord);
        if (left < 0) return (ord >= 0 && colRemoved.get(ord)) ? -1 : ord;
        return colMap.select(left);
    }

    // GROUP
    public void shiftGroup(int fromNew, int delta)      { groupMap.shift(fromNew, delta); }
    public void markGroupRemoved(int newOrd)            { if (newOrd >= 0) groupRemoved.set(newOrd, true); }
    /**
     * Mirrors mapRow on groupMap and groupRemoved, and a negative ord with no shift is returned
     * unchanged.
     */
    @Override public int mapGroup(int ord) {
        int left = groupMap.rank(ord);
        if (left < 0) return (ord >= 0 && groupRemoved.get(ord)) ? -1 : ord;
        return groupMap.select(left);
    }

    // KEY
    public void shiftSegment(int fromNew, int delta)    { keyMap.shift(fromNew, delta); }
    /**
     * Marks land in keyRemoved, so mapKey is the only lookup that observes them.
     */
    public void markSegmentRemoved(int newOrd)          { if (newOrd >= 0) keyRemoved.set(newOrd, true); }
    /**
     * Reads keyMap, which is filled by shiftSegment, not by a method named for keys.
     */
    @Override public int mapKey(int ord) {
        int left = keyMap.rank(ord);
        if (left < 0) return (ord >= 0 && keyRemoved.get(ord)) ? -1 : ord;
        return keyMap.select(left);
    }

    // CELL
    public void shiftCell(int fromNew, int delta)       { cellMap.shift(fromNew, delta); }
    public void markCellRemoved(int newOrd)             { if (newOrd >= 0) cellRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using cellMap and cellRemoved.
     */
    @Override public int mapCell(int ord) {
        int left = cellMap.rank(ord);
        if (left < 0) return (ord >= 0 && cellRemoved.get(ord)) ? -1 : ord;
        return cellMap.select(left);
    }

    // PAGE
    public void shiftPage(int fromNew, int delta)       { pageMap.shift(fromNew, delta); }
    public void markPageRemoved(int newOrd)             { if (newOrd >= 0) pageRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using pageMap and pageRemoved.
     */
    @Override public int mapPage(int ord) {
        int left = pageMap.rank(ord);
        if (left < 0) return (ord >= 0 && pageRemoved.get(ord)) ? -1 : ord;
        return pageMap.select(left);
    }

    // UNIT
    public void shiftUnit(int fromNew, int delta)       { unitMap.shift(fromNew, delta); }
    public void markUnitRemoved(int newOrd)             { if (newOrd >= 0) unitRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using unitMap and unitRemoved.
     */
    @Override public int mapUnit(int ord) {
        int left = unitMap.rank(ord);
        if (left < 0) return (ord >= 0 && unitRemoved.get(ord)) ? -1 : ord;
        return unitMap.select(left);
    }

    // LINE
    public void shiftLine(int fromNew, int delta)       { lineMap.shift(fromNew, delta); }
    public void markLineRemoved(int newOrd)             { if (newOrd >= 0) lineRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using lineMap and lineRemoved; -1 appears only through the bitset
     * fallback or through select.
     */
    @Override public int mapLine(int ord) {
        int left = lineMap.rank(ord);
        if (left < 0) return (ord >= 0 && lineRemoved.get(ord)) ? -1 : ord;
        return lineMap.select(left);
    }

    // TILE
    public void shiftTile(int fromNew, int delta)       { tileMap.shift(fromNew, delta); }
    public void markTileRemoved(int newOrd)             { if (newOrd >= 0) tileRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using tileMap and tileRemoved.
     */
    @Override public int mapTile(int ord) {
        int left = tileMap.rank(ord);
        if (left < 0) return (ord >= 0 && tileRemoved.get(ord)) ? -1 : ord;
        return tileMap.select(left);
    }

    // SECTION
    public void shiftSection(int fromNew, int delta)    { sectionMap.shift(fromNew, delta); }
    public void markSectionRemoved(int newOrd)          { if (newOrd >= 0) sectionRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using sectionMap and sectionRemoved.
     */
    @Override public int mapSection(int ord) {
        int left = sectionMap.rank(ord);
        if (left < 0) return (ord >= 0 && sectionRemoved.get(ord)) ? -1 : ord;
        return sectionMap.select(left);
    }

    // OFFSET
    public void shiftOffset(int fromNew, int delta)     { offsetMap.shift(fromNew, delta); }
    public void markOffsetRemoved(int newOrd)           { if (newOrd >= 0) offsetRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using offsetMap and offsetRemoved.
     */
    @Override public int mapOffset(int ord) {
        int left = offsetMap.rank(ord);
        if (left < 0) return (ord >= 0 && offsetRemoved.get(ord)) ? -1 : ord;
        return offsetMap.select(left);
    }

    // SPAN
    public void shiftSpan(int fromNew, int delta)       { spanMap.shift(fromNew, delta); }
    public void markSpanRemoved(int newOrd)             { if (newOrd >= 0) spanRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using spanMap and spanRemoved.
     */
    @Override public int mapSpan(int ord) {
        int left = spanMap.rank(ord);
        if (left < 0) return (ord >= 0 && spanRemoved.get(ord)) ? -1 : ord;
        return spanMap.select(left);
    }

    // VALUE
    public void shiftValue(int fromNew, int delta)      { valueMap.shift(fromNew, delta); }
    public void markValueRemoved(int newOrd)            { if (newOrd >= 0) valueRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using valueMap and valueRemoved.
     */
    @Override public int mapValue(int ord) {
        int left = valueMap.rank(ord);
        if (left < 0) return (ord >= 0 && valueRemoved.get(ord)) ? -1 : ord;
        return valueMap.select(left);
    }

    // CHUNK
    public void shiftChunk(int fromNew, int delta)      { chunkMap.shift(fromNew, delta); }
    public void markChunkRemoved(int newOrd)            { if (newOrd >= 0) chunkRemoved.set(newOrd, true); }
    /**
     * Same lookup as mapRow, using chunkMap and chunkRemoved; a marked index only maps to -1 while
     * rank stays negative.
     */
    @Override public int mapChunk(int ord) {
        int left = chunkMap.rank(ord);
        if (left < 0) return (ord >= 0 && chunkRemoved.get(ord)) ? -1 : ord;
        return chunkMap.select(left);
    }

}
