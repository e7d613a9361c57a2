/*
 * One emoji category tab: its name, whether it is selected, and the page range from minPageNumber
 * to maxPageNumber that it covers. Only selected can change after construction. equals and
 * hashCode include selected, so toggling selection changes the bean's hash, which matters for any
 * hash-based collection holding it.
 */
package app.ai.model;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiCategoryBean {
    public final int maxPageNumber;
    public final int minPageNumber;
    public final String name;
    public boolean selected;

    public EmojiCategoryBean(boolean selected, String name, int minPageNumber, int maxPageNumber) {
        this.selected = selected;
        this.name = name;
        this.minPageNumber = minPageNumber;
        this.maxPageNumber = maxPageNumber;
    }

    public final int getMaxPageNumber() {
        return this.maxPageNumber;
    }

    public final int getMinPageNumber() {
        return this.minPageNumber;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final String getName() {
        return this.name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int hashCode() {
        // selected contributes 1 when true and 0 when false.
        int i = 0;
        if (this.selected) {
            i = 1;
        }
        // Example: unselected, name hash h, min 0 and max 2 give ((0·31+h)·31+0)·31+2 = 961h+2.
        return ((((((i * 31) + this.name.hashCode()) * 31) + this.minPageNumber) * 31) + this.maxPageNumber);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmojiCategoryBean)) {
            return false;
        }
        EmojiCategoryBean copy = (EmojiCategoryBean) obj;
        if (this.selected != copy.selected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, copy.name)) {
            return false;
        }
        if (this.minPageNumber != copy.minPageNumber) {
            return false;
        }
        return this.maxPageNumber == copy.maxPageNumber;
    }

    public String toString() {
        return "EmojiCategoryBean(selected=" + this.selected + ", name=" + this.name + ", minPageNumber=" + this.minPageNumber + ", maxPageNumber=" + this.maxPageNumber + ')';
    }
}
