/*
 * Holds one selectable image-scale option: a fixed ImageScale, a display name and a mutable
 * selected flag. Equality and hash cover all three fields, so setSelected changes both results.
 */
package app.ai.model;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterListener {
    public final ImageScale scale;
    public final String name;
    /**
     * The only mutable field; because hashCode reads it, changing it while the object sits in a
     * hash-based collection leaves it filed under its old hash.
     */
    public boolean selected;

    public AdapterListener(ImageScale photo, String str, boolean z) {
        this.scale = photo;
        this.name = str;
        this.selected = z;
    }

    public final ImageScale getScale() {
        return this.scale;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getName() {
        return this.name;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdapterListener)) {
            return false;
        }
        AdapterListener adapterListener = (AdapterListener) other;
        // Enum constants are singletons, so a reference comparison is enough for scale.
        if (this.scale != adapterListener.scale) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, adapterListener.name)) {
            return false;
        }
        return this.selected == adapterListener.selected;
    }

    public int hashCode() {
        // Needs non-null scale and name; e.g. a true flag adds 1 to ((scale hash * 31) + name
        // hash) * 31, and a false flag adds 0.
        int result = this.scale.hashCode();
        int result2 = ((result * 31) + this.name.hashCode()) * 31;
        return result2 + (this.selected ? 1 : 0);
    }

    public String toString() {
        return "CreatePictureScaleItemEntity(scale=" + this.scale + ", name=" + this.name + ", selected=" + this.selected + ")";
    }
}
