/*
 * A value class grouping an id, title, subtitle, a list of ExpandableItem entries and a selected
 * flag; equals and hashCode cover all five fields. The no-arg constructor goes through the mask
 * constructor with every default chosen. Because setters change those fields, a Photo kept in a
 * hash set or map must not be changed while it is there.
 */
package app.ai.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Photo implements Serializable {

    public final void setTitle(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.title = value;
    }

    public final void setSubTitle(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.subTitle = value;
    }

    @NotNull
    public final List<ExpandableItem> getList() {
        return this.list;
    }

    public final void setList(@NotNull List<ExpandableItem> value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.list = value;
    }

    public final void setId(long value) {
        this.id = value;
    }

    @NotNull
    public final String getSubTitle() {
        return this.subTitle;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    public final void setSelected(boolean value) {
        this.selected = value;
    }

    public final long getId() {
        return this.id;
    }

    public Photo(long id, @NotNull String title, @NotNull String subTile, @NotNull List<ExpandableItem> list, boolean selected) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTile, "subTile");
        Intrinsics.checkNotNullParameter(list, "list");
        this.id = id;
        this.title = title;
        this.subTitle = subTile;
        this.list = list;
        this.selected = selected;
    }
    @NotNull
    public String subTitle;
    @NotNull
    public String title;
    @NotNull
    public List<ExpandableItem> list;
    public boolean selected;

    public long id;

    // Default-argument constructor: each set bit in mask replaces that argument with its default.
    public Photo(long id, String title, String subTile, List list, boolean selected, int mask, DefaultConstructorMarker marker) {
        // For example, mask 8 keeps the given id, texts and flag but swaps in a new empty
        // ArrayList.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : subTile, (mask & 8) != 0 ? new ArrayList() : list, (mask & 16) != 0 ? false : selected);
    }

    public Photo() {
        // 31 is binary 11111, one bit per argument, so all five defaults apply: id 0, empty texts,
        // a new list and false. The nulls passed here are never used.
        this(0L, (String)null, (String)null, (List)null, false, 31, (DefaultConstructorMarker) null);
    }

    @NotNull
    public String toString() {
        // The text labels the class ExpandableGroup and the subtitle subTile.
        return "ExpandableGroup(id=" + this.id + ", title=" + this.title + ", subTile=" + this.subTitle + ", list=" + this.list + ", selected=" + this.selected + ")";
    }

    public int hashCode() {
        long wide = this.id;
        int partial = (Long.hashCode(wide) * 31 + this.title.hashCode()) * 31 + this.subTitle.hashCode();
        // The int partial is widened to long for the multiply, and the cast back keeps the low 32
        // bits, the same result int overflow would give.
        wide = ((long)partial * 31L + (long)this.list.hashCode()) * 31L;
        int result = (int)wide;
        // selected adds 1 to the hash when true and 0 when false.
        short selectedHash = this.selected ? (short)1 : 0;
        short selectedPart = selectedHash;
        if (selectedHash != 0) {
            selectedPart = 1;
        }

        return result + selectedPart;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof Photo) {
                Photo that = (Photo)other;
                // The lists are compared with List.equals, element by element.
                if (this.id == that.id && Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.subTitle, that.subTitle) && Intrinsics.areEqual(this.list, that.list) && this.selected == that.selected) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
