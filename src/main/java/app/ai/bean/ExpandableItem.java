/*
 * Mutable, serializable value holder for one selectable entry with an id, a string key and a long
 * value. equals, hashCode and toString all cover the four fields, so two items with the same data
 * compare equal.
 */
package app.ai.bean;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandableItem implements Serializable {
    public long id;
    public String key;
    public long value;
    public boolean selected;

    public ExpandableItem(long id, String key, long value, boolean selected) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.selected = selected;
    }

    /** Default-argument constructor: mask bits 1, 2, 4, 8 give id 0, key "", value 0, unselected. */
    public ExpandableItem(long id, String key, long value, boolean selected, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : key, (mask & 4) != 0 ? 0L : value, (mask & 8) != 0 ? false : selected);
    }

    /**
     * Gives the same defaults as the mask constructor with every bit set.
     */
    public ExpandableItem() {
        this(0L, "", 0L, false);
    }

    public final void setValue(long value) {
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final long getValue() {
        return value;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final long getId() {
        return id;
    }

    /**
     * Compares all four fields; the key goes through Intrinsics.areEqual, so two null keys count
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExpandableItem)) {
            return false;
        }
        ExpandableItem other = (ExpandableItem) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(key, other.key)) {
            return false;
        }
        if (value != other.value) {
            return false;
        }
        return selected == other.selected;
    }

    @Override
    public int hashCode() {
        int result = ((Long.hashCode(id) * 31 + key.hashCode()) * 31
                + Long.hashCode(value)) * 31;
        return result + (selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SubExpandable(id=" + id + ", key=" + key + ", value="
                + value + ", selected=" + selected + ")";
    }
}
