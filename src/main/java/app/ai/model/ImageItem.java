/*
 * Represents one selectable picture style: an id, a name, a picture url, the
 * AiPaintRequestProvider it maps to and a mutable selected flag. getTitle, getStyleKey and
 * getProvider return the same fields as getName, getId and getInfo. Equality and hash cover every
 * field, including the selected flag.
 */
package app.ai.model;

import app.ai.bean.AiPaintRequestProvider;
import kotlin.jvm.internal.Intrinsics;

public final class ImageItem {
    public final String id;
    public final String name;
    public final String url;
    /**
     * The only mutable field; equals and hashCode read it, so toggling it changes how the item
     * matches in hashed collections.
     */
    public boolean selected;
    public final AiPaintRequestProvider info;

    public ImageItem(String id, String name, String url, boolean selected, AiPaintRequestProvider info) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.selected = selected;
        this.info = info;
    }

    public final AiPaintRequestProvider getInfo() {
        return this.info;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getName() {
        return this.name;
    }

    public final String getId() {
        return this.id;
    }

    /** The style's title, shown under its picture. */
    public final String getTitle() {
        return this.name;
    }

    /** The style's key, sent with the creation and its events. */
    public final String getStyleKey() {
        return this.id;
    }

    public final AiPaintRequestProvider getProvider() {
        return this.info;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageItem)) {
            return false;
        }
        ImageItem otherItem = (ImageItem) other;
        if (!Intrinsics.areEqual(this.id, otherItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, otherItem.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, otherItem.url)) {
            return false;
        }
        if (this.selected != otherItem.selected) {
            return false;
        }
        // Fields are compared in declaration order, and the check stops at the first mismatch.
        return Intrinsics.areEqual(this.info, otherItem.info);
    }

    public int hashCode() {
        int result = this.id.hashCode();
        // Needs non-null id, name, url and info; the flag adds 1 when set and 0 otherwise, before
        // the final multiply by 31.
        int result2 = (((((result * 31) + this.name.hashCode()) * 31) + this.url.hashCode()) * 31) + (this.selected ? 1 : 0);
        return (result2 * 31) + this.info.hashCode();
    }

    public String toString() {
        return "CreatePictureStyleItemEntity(id=" + this.id + ", name=" + this.name + ", url=" + this.url + ", selected=" + this.selected + ", info=" + this.info + ")";
    }
}
